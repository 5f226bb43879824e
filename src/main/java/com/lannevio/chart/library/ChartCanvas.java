/*
 * View that paints one chart panel: a plot-area background and border, then an optional axis
 * renderer, scroll bar and overview, then the overlays gathered from the presenter, and last each
 * added Layer. setPresenter fills the touchable overlays from the presenter's series groups.
 * addLayer registers painters, and each one decides in Layer.draw whether this canvas's chartID
 * and canvasID match its tool. onSizeChanged asks the attached ChartView to reset its layout once
 * the new size is known.
 */
package com.lannevio.chart.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.lannevio.android.chart.view.ChartView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ChartCanvas extends View
{
    private ChartView chartView;
    public int canvasID;  // id of the canvas
    /**
     * Layer.draw compares this with the tool presenter's model.chartID, together with canvasID, to
     * pick which layers paint on this canvas.
     */
    public int chartID;
    private int backgroundColor = Color.rgb(0, 21, 52); // canvas background color
    private int borderColor = Color.rgb(0, 21, 52); // canvas background border color
    public ChartPresenter presenter;
    public Rect plotArea = new Rect(); // bounding rectangle of the plot area
    public Rect padding;
    ScrollBarState scrollBar;
    AxisRenderer axisRenderer; // canvas axis renderer if any
    OverviewState overview;
    /**
     * Layers are drawn in insertion order after everything else, so later layers paint over
     * earlier ones.
     */
    private ArrayList layers;
    /**
     * Overlays taken from the evaluators of the presenter's series groups; being a HashSet, it
     * keeps each overlay once and gives no fixed drawing order.
     */
    Set touchables;

    public ChartCanvas(Context context)
    {
        super(context);
        // As a Rect this means left 10, top 10, right 80 and bottom 50 pixels.
        this.padding = new Rect(10, 10, 80, 50);
        this.layers = new ArrayList();
        this.touchables = new HashSet();
    }

    private void addTouchables(Evaluator evaluator)
    {
        Iterator iter = evaluator.getEntries().iterator();
        while (iter.hasNext())
        {
            SeriesListener overlay = (SeriesListener) iter.next();
            if (overlay != null)
                touchables.add(overlay);
        }
    }

    public final void addLayer(Layer layer)
    {
        // Adding a layer equal to one already held is ignored, so a painter is drawn once per
        // pass.
        if (!this.layers.contains(layer))
            this.layers.add(layer);
    }

    public final int getCanvasID()
    {
        return this.canvasID;
    }

    public final int getChartID()
    {
        return this.chartID;
    }

    public final Rect getPlotArea()
    {
        return this.plotArea;
    }

    public final ChartPresenter getPresenter()
    {
        return this.presenter;
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(this.backgroundColor);
        canvas.drawRect(plotArea.left, plotArea.top,
                        plotArea.width() + padding.left, plotArea.height() + padding.top, paint);
        paint.setColor(this.borderColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(plotArea.left, plotArea.top,
                        plotArea.width() + padding.left, plotArea.height() + padding.top, paint);
        if (this.axisRenderer != null)
            this.axisRenderer.draw(canvas);
        if (this.scrollBar != null)
        {
            scrollBar.paint.setAntiAlias(true);
            scrollBar.paint.setStrokeWidth(2.0F);
            scrollBar.paint.setColor(scrollBar.color);
            scrollBar.paint.setStyle(Paint.Style.STROKE);
            // The track and the thumb share the band from top + height to top + 2 * height; with
            // top 100 and height 10 that is y 110 to 120. The outline is drawn first, and the
            // filled thumb, from thumbX to thumbX + thumbWidth, is drawn over it.
            canvas.drawRect(scrollBar.left, scrollBar.top + scrollBar.height,
                            scrollBar.right, scrollBar.top + 2 * scrollBar.height, scrollBar.paint);
            scrollBar.paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(scrollBar.thumbX, scrollBar.top + scrollBar.height,
                            scrollBar.thumbX + scrollBar.thumbWidth, scrollBar.top + 2 * scrollBar.height, scrollBar.paint);
        }

        if (overview != null)
            overview.draw(canvas);

        SeriesListener overlay;
        // The draw call sits in the loop's update clause, so it runs after each body step has
        // assigned overlay.
        for (Iterator iter = this.touchables.iterator(); iter.hasNext(); overlay.draw(canvas))
        {
            overlay = (SeriesListener)iter.next();
        }

        // Layers draw last, and each one checks the canvas ids itself before painting.
        for (Iterator iter = this.layers.iterator(); iter.hasNext(); ((Layer)iter.next()).draw(this, canvas))	;
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        try
        {
            // Before setChartView is called, nothing is laid out again; any exception from the
            // layout is printed and the size change still completes.
            if (this.chartView != null)
            {
                this.chartView.resetLayout();
                this.chartView.getPresenter().getFrame();
            }
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void setAxis(AxisRenderer axisRenderer)
    {
        this.axisRenderer = axisRenderer;
    }

    public final void setChartView(ChartView chartView)
    {
        this.chartView = chartView;
    }

    public final void setPresenter(ChartPresenter presenter)
    {
        this.presenter = presenter;
        // An overview is created only when the presenter has a frame; otherwise the overview field
        // keeps whatever it held.
        if (presenter.getFrame() != null)
        {
            this.overview = new OverviewState();
            this.overview.frame = presenter.getFrame();
        }
        // Evaluators are first gathered into a set, so one that appears in both the primary and
        // secondary lists, or in several groups, is walked once; touchables is added to and never
        // cleared here.
        Set set = new HashSet();
        Iterator groups = presenter.seriesGroups.iterator();
        while (groups.hasNext()) {
            SeriesGroup group = (SeriesGroup) groups.next();
            Iterator iter = group.primary.iterator();
            while (iter.hasNext()) {
                set.add(iter.next());
            }
            iter = group.secondary.iterator();
            while (iter.hasNext()) {
                set.add(iter.next());
            }
        }
        Iterator evaluators = set.iterator();
        while (evaluators.hasNext()) {
            addTouchables((Evaluator) evaluators.next());
        }
    }

    public final void setScrollBar(ScrollBarState scrollBar)
    {
        this.scrollBar = scrollBar;
    }
}
