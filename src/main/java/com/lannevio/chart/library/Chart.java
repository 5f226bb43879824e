/*
 * Holds the chart's panels, date scale, Y scale, crosshair and indicators, and turns price candles
 * into the four keyed series the price renderer reads. Data changes go through reset, which
 * recomputes indicators into panels, lays the panels out and refits their values; refresh only
 * lays out and redraws. layoutChart places the Y scale, then the date strip when there is data,
 * then divides the remaining height among panels by weight. onTouchEvent feeds every event to the
 * pinch detector before routing it by mode, and the Pinch listener sends pinches either to the
 * date strip or to the time axis.
 */
package com.lannevio.chart.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * The chart view MainChartController draws into: value panels stacked top to bottom (panel 0 holds the
 * prices) over a date scale strip, with the Y scale beside them. The master data series (the
 * closes) lays out the time axis. A drag pans the time window (on a Y axis it stretches the
 * values), a pinch zooms it, a tap selects a drawing; with the crosshair on, touches move the
 * crosshair, and while a drawing is being placed, touches place its points.
 */
public class Chart extends View implements Refreshable {

    /** Display density, set by the first chart created. */
    public static float chartScale = 1;
    /**
     * Every constructor overwrites this and chartScale, so both hold the density of the most
     * recently created chart.
     */
    public static float density = 1;

    /**
     * Indicator line colors, used in turn per panel; the ninth line on one panel wraps back to the
     * first color.
     */
    private static final int[] PALETTE = {Color.rgb(255, 215, 0), Color.rgb(0, 200, 255), Color.MAGENTA,
            Color.rgb(120, 230, 80), Color.rgb(255, 140, 0), Color.WHITE, Color.rgb(160, 120, 255), Color.rgb(255, 100, 120)};

    final ChartPanels chartPanels = new ChartPanels();
    private final Crosshair crosshair = new Crosshair();
    private final Grid gridPrototype = new Grid();
    private final YScale yScale;
    private final TimeAxis dateScale;
    private final DateScaleRenderer dateScalePanel;
    private final ArrayList<ChartIndicator> indicators = new ArrayList<ChartIndicator>();
    private ArrayList masterDataSeries = new ArrayList();
    private final RectF frame = new RectF();
    private LineStyle panelsRectLineStyle = new LineStyle(Color.GRAY, 1);
    /**
     * While this drawing is not yet in its panel's drawings it is the one being placed, and
     * touches go to it.
     */
    DrawingTool userDrawing;
    public boolean dirty;
    final Refreshable presenter = this;
    private DrawingListener userDrawingListener;
    private ChartEventListener priceAlertListener;
    private boolean crosshairOn;
    private final Paint paint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private boolean scaling;
    /**
     * Chosen once when a pinch begins and kept until the next one.
     */
    private boolean stripGesture;
    private float lastX;
    private float lastY;
    /**
     * Set once a drag passes the slop distance and kept until the next finger down, so a drag
     * never ends in a tap.
     */
    private boolean moved;
    /**
     * The panel whose Y axis received the finger down; later drags scroll its values.
     */
    private ValuePanel axisPanel;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        chartScale = density;
        yScale = new YScale(this);
        dateScale = new TimeAxis(this);
        dateScalePanel = new DateScaleRenderer(dateScale);
        // Panel 0, the price panel, has weight 1; indicator panels added later get 0.35.
        chartPanels.panels.add(new ValuePanel(this, 1));
        scaleDetector = new ScaleGestureDetector(context, new Pinch());
    }

    /** Appends the candle to the ".open" ".high" ".low" ".close" series, or replaces the last bar when its time is the same. */
    public static void addCandle(Map series, Candle candle) {
        put(series, ".open", candle.time, candle.open);
        put(series, ".high", candle.time, candle.high);
        put(series, ".low", candle.time, candle.low);
        put(series, ".close", candle.time, candle.close);
    }

    private static void put(Map series, String key, DateTime time, float value) {
        ValueSeries values = (ValueSeries) series.get(key);
        // Only the last bar is compared: an equal time overwrites it and any other time appends,
        // so a candle older than the last bar lands after it. A map missing any of the four keys
        // fails with a NullPointerException.
        int last = values.size() - 1;
        if (last >= 0 && values.timeAt(last).compareTo(time) == 0) ((ValuePoint) values.items.get(last)).value = value;
        else values.items.add(new ValuePoint(time, value));
    }

    /** Series ".open", ".high", ".low" and ".close" of the candles, which are in time order. */
    public static Map buildSeries(ArrayList<Candle> candles, String name) {
        HashMap map = new HashMap();
        for (String key : new String[] {".open", ".high", ".low", ".close"}) {
            ArrayList items = new ArrayList();
            for (Candle candle : candles) {
                float value = key.equals(".open") ? candle.open : key.equals(".high") ? candle.high : key.equals(".low") ? candle.low : candle.close;
                items.add(new ValuePoint(candle.time, value));
            }
            ValueSeries series = new ValueSeries(items);
            // Labels join the name and key, so the name "X" gives "X.close".
            series.label = name + key;
            map.put(key, series);
        }
        return map;
    }

    public ChartPanels getChartPanels() {
        return chartPanels;
    }

    public Crosshair getCrosshair() {
        return crosshair;
    }

    public TimeAxis getDateScale() {
        return dateScale;
    }

    public DateScaleRenderer getDateScalePanel() {
        return dateScalePanel;
    }

    public YScale getYScale() {
        return yScale;
    }

    public RectF getFrame() {
        return frame;
    }

    public Grid getGridPrototype() {
        return gridPrototype;
    }

    public List<ChartIndicator> getIndicators() {
        return indicators;
    }

    public void setMasterDataSeries(ArrayList series) {
        masterDataSeries = series;
    }

    public ArrayList getMasterDataSeries() {
        return masterDataSeries;
    }

    public DataSeries getMasterDataSerie() {
        return masterDataSeries.isEmpty() ? null : (DataSeries) masterDataSeries.get(0);
    }

    /** The bars of the price plot (renderer 0 of panel 0), or null before a plot is set. */
    final Map priceSeries() {
        ArrayList<SeriesRenderer> renderers = chartPanels.panels.get(0).renderers;
        // The map returned is the renderer's own series field.
        return renderers.isEmpty() ? null : renderers.get(0).series;
    }

    /** True once there are bars and a time window to lay them out in. */
    final boolean hasData() {
        DataSeries master = getMasterDataSerie();
        // If the master series, the scale or either end of the time window is missing, there is no
        // data.
        return master != null && master.size() > 0 && dateScale.scale != null && dateScale.startTime != null && dateScale.endTime != null;
    }

    public void removeIndicatorAt(int index) {
        ChartIndicator indicator = indicators.remove(index);
        // Panel 0 is never removed, since overlays share it; an index out of range makes remove
        // throw IndexOutOfBoundsException.
        if (indicator.panel != null && indicator.panel != chartPanels.panels.get(0)) chartPanels.panels.remove(indicator.panel);
        indicator.panel = null;
    }

    /**
     * Computes every indicator and makes its lines: overlays on panel 0, the others in a panel of
     * their own below, created on first use.
     */
    public void recalculateIndicators() {
        ValuePanel main = chartPanels.panels.get(0);
        HashMap<ValuePanel, Integer> colors = new HashMap<ValuePanel, Integer>();
        for (ChartIndicator indicator : indicators) {
            // A panel is assigned only on the first pass, so later passes reuse it.
            if (indicator.panel == null) {
                indicator.panel = indicator.overlay ? main : new ValuePanel(this, 0.35f);
                if (!indicator.overlay) chartPanels.panels.add(indicator.panel);
            }
            indicator.attach(this);
            indicator.calculate();
            indicator.lines.clear();
            // Colors continue per panel across indicators: two overlays with three and two lines
            // take palette entries 0 to 2 and 3 to 4, while each separate panel starts again at 0.
            int color = colors.containsKey(indicator.panel) ? colors.get(indicator.panel) : 0;
            ArrayList<DataSeries> output = indicator.getOutput();
            // A null output, such as after a rejected parameter, leaves the indicator with no
            // lines.
            for (int i = 0; output != null && i < output.size(); i++) {
                LineRenderer line = new LineRenderer(output.get(i), getMasterDataSerie());
                line.setLineStyle(new LineStyle(PALETTE[color++ % PALETTE.length], 1.5f * density));
                line.panel = indicator.panel;
                indicator.lines.add(line);
            }
            colors.put(indicator.panel, color);
            // Only an indicator's own panel has its renderers replaced by the lines; overlay lines
            // stay in indicator.lines and are not added to panel 0 here.
            if (!indicator.overlay) {
                indicator.panel.renderers.clear();
                indicator.panel.renderers.addAll(indicator.lines);
            }
        }
    }

    /** Lays the chart out again and redraws it. */
    @Override
    public void refresh() {
        layoutChart();
        invalidate();
    }

    public void redraw() {
        // Unlike refresh, this only invalidates and keeps the current layout.
        invalidate();
    }

    /** After the data changed: recomputes the indicators, refits every panel's values and redraws. */
    public void reset() {
        // Indicators come first so new indicator panels exist before layout, and layout must run
        // before fitting so plotHeight is known; panels still without height are skipped.
        recalculateIndicators();
        layoutChart();
        if (hasData()) {
            for (ValuePanel panel : chartPanels.panels) {
                if (panel.plotHeight <= 0) continue;
                panel.fitRange();
                panel.yAxis.updateTicks();
            }
        }
        invalidate();
    }

    /** Drops the value zoom of every panel, so each refits to its data on the next layout. */
    public void resetZoom() {
        for (ValuePanel panel : chartPanels.panels) panel.yAxis.minValue = panel.yAxis.maxValue = Float.NaN;
    }

    public void setCrosshairOn(boolean on) {
        crosshairOn = on;
        crosshair.visible = on;
        // -1 clears the last touch position when the crosshair is turned off.
        if (!on) crosshair.touchX = crosshair.touchY = -1;
    }

    public void setPanelsRectLineStyle(LineStyle style) {
        panelsRectLineStyle = style;
    }

    /** Abandons a drawing that is still being placed. */
    public void cancelDrawing() {
        // Only a drawing still being placed is dropped; one already in its panel stays the user
        // drawing.
        if (userDrawing != null && !userDrawing.panel.drawings.contains(userDrawing)) userDrawing = null;
        invalidate();
    }

    public DrawingTool getSelectedDrawing() {
        // Returns the first selected drawing in panel order.
        for (ValuePanel panel : chartPanels.panels)
            for (DrawingTool drawing : panel.drawings)
                if (drawing.isSelected()) return drawing;
        return null;
    }

    public void removeDrawing(DrawingTool drawing) {
        drawing.panel.drawings.remove(drawing);
        if (userDrawing == drawing) userDrawing = null;
        invalidate();
    }

    public DrawingTool getUserDrawing() {
        return userDrawing;
    }

    public void setUserDrawing(DrawingTool drawing) {
        userDrawing = drawing;
        invalidate();
    }

    public void setUserDrawingListener(DrawingListener listener) {
        userDrawingListener = listener;
    }

    public void setPriceAlertListener(ChartEventListener listener) {
        priceAlertListener = listener;
    }

    /** Called by a drawing once its last point is placed. */
    final void drawingFinished() {
        // The listener's onDrawLineStarted is what runs when placing ends.
        if (userDrawingListener != null) userDrawingListener.onDrawLineStarted();
        invalidate();
    }

    private void layoutChart() {
        frame.set(0, 0, getWidth(), getHeight());
        // Before the view has a size the layout is left as it was.
        if (frame.isEmpty()) return;
        for (ValuePanel panel : chartPanels.panels)
            for (SeriesRenderer renderer : panel.renderers) renderer.panel = panel;
        yScale.layout(frame);
        float top = frame.top;
        float bottom = frame.bottom;
        // The date strip may sit above or below the panels; each of its rects that is non-empty
        // trims the height left for panels.
        if (hasData()) {
            dateScale.updateViewport();
            dateScalePanel.layout();
            if (!dateScalePanel.topRect.isEmpty()) top = dateScalePanel.topRect.bottom;
            if (!dateScalePanel.bottomRect.isEmpty()) bottom = dateScalePanel.bottomRect.top;
        }
        float total = 0;
        for (ValuePanel panel : chartPanels.panels) total += Math.max(panel.panelWeight, panel.minWeight);
        float y = top;
        for (ValuePanel panel : chartPanels.panels) {
            // Each panel's height is proportional to the larger of its weight and minWeight: with
            // 540 pixels, weights 1 and 0.35 (when minWeight is smaller) give 400 and 140.
            float height = (bottom - top) * Math.max(panel.panelWeight, panel.minWeight) / total;
            panel.layout(new RectF(frame.left, y, frame.right, y + height));
            y += height;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutChart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A size change since the last layout is caught here before drawing.
        if (frame.width() != getWidth() || frame.height() != getHeight()) layoutChart();
        canvas.drawColor(Color.BLACK);
        for (ValuePanel panel : chartPanels.panels) panel.draw(canvas);
        panelsRectLineStyle.apply(paint);
        // Panel outlines are drawn after all panels so no panel paints over a neighbor's edge.
        for (ValuePanel panel : chartPanels.panels) canvas.drawRect(panel.contentRect, paint);
        LineStyle border = chartPanels.border.lineStyle;
        if (border != null) {
            border.apply(paint);
            // Insetting by half the stroke keeps the whole border inside the view.
            float inset = border.width / 2;
            canvas.drawRect(frame.left + inset, frame.top + inset, frame.right - inset, frame.bottom - inset, paint);
        }
        // With no data the date strip, news bands and crosshair are skipped.
        if (!hasData()) return;
        dateScalePanel.draw(canvas);
        for (Object news : dateScalePanel.bands) ((NewsItem) news).draw(canvas, this);
        crosshair.draw(canvas, this);
    }

    private ValuePanel panelAt(float y) {
        for (ValuePanel panel : chartPanels.panels)
            if (y >= panel.contentRect.top && y <= panel.contentRect.bottom) return panel;
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data, touches fall back to the plain View handling.
        if (!hasData()) return super.onTouchEvent(event);
        // The detector sees every event first, so scaling is already set when the switch runs.
        scaleDetector.onTouchEvent(event);
        PointF point = new PointF(event.getX(), event.getY());
        ValuePanel panel = panelAt(point.y);
        DrawingTool placing = userDrawing != null && !userDrawing.panel.drawings.contains(userDrawing) ? userDrawing : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = point.x;
                lastY = point.y;
                moved = false;
                axisPanel = panel != null && panel.yAxis.containsPoint(point.x, point.y) ? panel : null;
                if (placing != null) placing.touch(MotionEvent.ACTION_DOWN, point);
                else if (crosshairOn) moveCrosshair(point, panel);
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling || event.getPointerCount() > 1) break;
                // Slop is the summed x and y distance: at density 2, a move of more than 8 pixels
                // counts as a drag.
                if (Math.abs(point.x - lastX) + Math.abs(point.y - lastY) > 4 * density) moved = true;
                if (placing != null) placing.touch(MotionEvent.ACTION_MOVE, point);
                else if (crosshairOn) moveCrosshair(point, panel);
                else if (axisPanel != null) axisPanel.yAxis.scrollBy(point.y - lastY);
                else if (dateScale.pan(lastX - point.x)) refresh();
                lastX = point.x;
                lastY = point.y;
                break;
            case MotionEvent.ACTION_UP:
                if (placing != null) placing.touch(MotionEvent.ACTION_UP, point);
                else if (!moved && !scaling && !crosshairOn) tap(point);
                // Cleared on lift so the next gesture starts unscaled.
                scaling = false;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void moveCrosshair(PointF point, ValuePanel panel) {
        // Touches outside every panel leave the crosshair where it was.
        if (panel == null) return;
        crosshair.panel = panel;
        crosshair.touchX = point.x;
        crosshair.touchY = point.y;
    }

    /** Selects the drawing under the tap, or deselects the selected one when the tap hits none. */
    private void tap(PointF point) {
        for (ValuePanel panel : chartPanels.panels)
            for (DrawingTool drawing : panel.drawings)
                if (drawing.visible && drawing.hitTest(point)) {
                    drawing.updateSelection(true);
                    return;
                }
        // A miss deselects only the user drawing; other selected drawings keep their selection.
        if (userDrawing != null) userDrawing.updateSelection(false);
    }

    /** Pinches over the date strip go to the date scale renderer; elsewhere they zoom the time axis. */
    private final class Pinch extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private float startSpan;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            scaling = true;
            startSpan = detector.getCurrentSpan();
            PointF focus = new PointF(detector.getFocusX(), detector.getFocusY());
            stripGesture = dateScalePanel.contains(focus.x, focus.y);
            // The strip is told of the start with a scale of 1.
            if (stripGesture) dateScalePanel.onGesture(new GestureEvent(GestureState.GestureStateBegin, focus, 1));
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            PointF focus = new PointF(detector.getFocusX(), detector.getFocusY());
            // The strip scale is cumulative against the starting span: spans of 200 and then 300
            // pixels give 1.5.
            if (stripGesture) dateScalePanel.onGesture(new GestureEvent(GestureState.GestureStateChanged, focus, detector.getCurrentSpan() / startSpan));
            else dateScale.zoom((detector.getCurrentSpanX() - detector.getPreviousSpanX()) / 2);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            PointF focus = new PointF(detector.getFocusX(), detector.getFocusY());
            if (stripGesture) dateScalePanel.onGesture(new GestureEvent(GestureState.GestureStateEnded, focus, detector.getCurrentSpan() / startSpan));
        }
    }
}
