/*
 * Hosts chart canvases as children that each fill the view, starting with a main canvas made in
 * the constructor, and keeps touch tools with their painter layers. addTool hands each painter to
 * every canvas present and to the listeners. resetLayout derives the scroll bar track and thumb
 * from the view size, the main canvas padding and the presenter's model.
 */
package com.lannevio.android.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lannevio.chart.library.ChartCanvas;
import com.lannevio.chart.library.ChartPresenter;
import com.lannevio.chart.library.ChartViewListener;
import com.lannevio.chart.library.ChartEventBus;
import com.lannevio.chart.library.Layer;
import com.lannevio.chart.library.Tool;
import com.lannevio.chart.library.TouchHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The view ChartPanel (the chart library's second controller) draws into: ChartCanvas panes,
 * each filling the view, and touch tools, each drawn by its painter Layer. When a tool is
 * selected it alone receives touches.
 */
public class ChartView extends ViewGroup {

    public Tool selectedTool;
    /**
     * Insertion-ordered, so tools come back in the order they were added; getTools hands out this
     * live map itself.
     */
    public final Map<Tool, Layer> painters = new LinkedHashMap<Tool, Layer>();
    public final List<ChartViewListener> listeners = new ArrayList<ChartViewListener>();
    public final List<ChartCanvas> canvases = new ArrayList<ChartCanvas>();
    public final ChartCanvas mainCanvas;
    public int viewWidth;
    public int viewHeight;
    public float density;
    public int scrollLeft;
    public int scrollRight;
    public int scrollTop;
    public int thumbX;
    public int thumbWidth;
    private ChartEventBus eventBus;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        mainCanvas = new ChartCanvas(context);
        // The canvas gets this view and a touch handler built on it before it is added as a child.
        mainCanvas.setChartView(this);
        mainCanvas.setOnTouchListener(new TouchHandler(this));
        canvases.add(mainCanvas);
        addView(mainCanvas);
    }

    public void setEventBus(ChartEventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void addTool(Tool tool, Layer painter) {
        // Putting a tool that is already present replaces its painter in the map; the earlier
        // painter is not taken off the canvases here.
        painters.put(tool, painter);
        painter.tool = tool;
        for (ChartCanvas canvas : canvases) canvas.addLayer(painter);
        for (ChartViewListener listener : listeners) listener.onPainterAdded(painter);
    }

    public static void redraw(ChartView view) {
        for (ChartCanvas canvas : view.canvases) canvas.invalidate();
    }

    public static Map getTools(ChartView view) {
        return view.painters;
    }

    public static Map getActiveTools(ChartView view) {
        if (view.selectedTool == null) return Collections.emptyMap();
        // The value is null if the selected tool has no painter in the map.
        return Collections.singletonMap(view.selectedTool, view.painters.get(view.selectedTool));
    }

    /**
     * Takes the view's size, puts the scroll bar track along the bottom of the padded area and
     * sizes its thumb to the window of bars shown.
     */
    public void resetLayout() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        scrollLeft = mainCanvas.padding.left;
        scrollRight = viewWidth - mainCanvas.padding.right;
        scrollTop = viewHeight - mainCanvas.padding.bottom;
        ChartPresenter presenter = getPresenter();
        int bars = presenter == null ? 0 : presenter.model.entries.size();
        int track = scrollRight - scrollLeft;
        // Multiplying before dividing keeps integer precision: a track of 940, start 50 and 200
        // bars give thumbX = scrollLeft + 235, and 100 shown bars give thumbWidth 470. With no
        // presenter or no bars the thumb covers the whole track.
        thumbX = bars == 0 ? scrollLeft : scrollLeft + track * presenter.model.range.start / bars;
        thumbWidth = bars == 0 ? track : track * presenter.model.range.count / bars;
    }

    public ChartPresenter getPresenter() {
        return mainCanvas.getPresenter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child coordinates are local, so each child gets the full width and height and the
            // canvases overlap.
            child.layout(0, 0, r - l, b - t);
        }
    }
}
