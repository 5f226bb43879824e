package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Map;

/**
 * One value panel of a Chart: its plot area with the Y axis beside it, the series renderers
 * (renderer 0 of panel 0 is the price plot), the overlay indicators' lines (panel 0) and the
 * user's drawings.
 */
public final class ValuePanel {

    public final Chart chart;
    public final YAxisRenderer yAxis;
    public final ArrayList<SeriesRenderer> renderers = new ArrayList<SeriesRenderer>();
    public final ArrayList<DrawingTool> drawings = new ArrayList<DrawingTool>();
    public Grid grid = new Grid();
    public float minWeight = 0.1f;
    public float panelWeight;
    public FillPainter fill = new FillPainter(FillMode.SOLID);
    public PanelMoveMode scrollMode = PanelMoveMode.SCXPanelMove;
    public AutoScale autoScaleMode = AutoScale.OFF;
    /** The whole panel, axes included. */
    public final RectF contentRect = new RectF();
    public final RectF plotRect = new RectF();
    public float plotHeight;
    /** Room in pixels kept free above (top) and below (bottom) the data. */
    public Margins padding = new Margins(0, 10, 0, 10);
    /** Room in pixels the time axis keeps left and right of the data when it fits the range. */
    public Margins margins = new Margins(0, 0, 0, 0);
    public final Crosshair overlay;
    private final Paint paint = new Paint();

    ValuePanel(Chart chart, float weight) {
        this.chart = chart;
        this.panelWeight = weight;
        grid.gridLine = chart.getGridPrototype().gridLine;
        fill.color = Color.BLACK;
        overlay = chart.getCrosshair();
        yAxis = new YAxisRenderer(this);
    }

    /** Takes in changed renderers and refits the value range to them. */
    public void update() {
        for (SeriesRenderer renderer : renderers) renderer.panel = this;
        if (plotHeight > 0) fitRange();
    }

    public void refresh() {
        update();
        chart.refresh();
    }

    /** The close, open, high or low of the bar nearest to location, whichever is nearest in y. */
    public MagnetPoint magnetPointAt(PointF location) {
        Map bars = chart.priceSeries();
        if (bars == null || !chart.hasData()) return new MagnetPoint(location);
        int index = chart.getDateScale().indexAt(location.x, chart.getMasterDataSerie());
        if (index == Integer.MAX_VALUE) return new MagnetPoint(location);
        float best = Float.NaN;
        for (String key : new String[] {".close", ".open", ".high", ".low"}) {
            float y = yAxis.valueToY(((DataSeries) bars.get(key)).valueAt(index));
            if (Float.isNaN(best) || Math.abs(y - location.y) < Math.abs(best - location.y)) best = y;
        }
        return new MagnetPoint(new PointF(chart.getDateScale().xForIndex(index), best));
    }

    final void fitRange() {
        yAxis.updateRange();
        yAxis.applyPadding();
    }

    final void layout(RectF bounds) {
        contentRect.set(bounds);
        YScale scale = chart.getYScale();
        float left = scale.leftRect.width();
        float right = scale.rightRect.width();
        if (left > 0) yAxis.leftRect.set(bounds.left, bounds.top, bounds.left + left, bounds.bottom);
        else yAxis.leftRect.setEmpty();
        if (right > 0) yAxis.rightRect.set(bounds.right - right, bounds.top, bounds.right, bounds.bottom);
        else yAxis.rightRect.setEmpty();
        plotRect.set(bounds.left + left, bounds.top, bounds.right - right, bounds.bottom);
        plotHeight = plotRect.height();
        yAxis.originY = plotRect.bottom;
        yAxis.autoScale = autoScaleMode == AutoScale.ON;
        for (SeriesRenderer renderer : renderers) renderer.panel = this;
        if (plotHeight <= 0) return;
        if (yAxis.autoScale || Float.isNaN(yAxis.minValue)) fitRange();
        yAxis.updateScaleFactor();
        yAxis.updateInverseScale();
        yAxis.updateTicks();
    }

    final void draw(Canvas canvas) {
        fill.apply(paint, plotRect);
        canvas.drawRect(plotRect, paint);
        if (grid != null) grid.draw(canvas, this);
        if (chart.hasData() && !Float.isNaN(yAxis.minValue)) {
            canvas.save();
            canvas.clipRect(plotRect);
            for (SeriesRenderer renderer : renderers) renderer.draw(canvas);
            for (ChartIndicator indicator : chart.getIndicators())
                if (indicator.panel == this && indicator.overlay)
                    for (SeriesRenderer line : indicator.lines) line.draw(canvas);
            for (DrawingTool drawing : drawings) if (drawing.visible) drawing.draw(canvas);
            DrawingTool current = chart.getUserDrawing();
            if (current != null && current.panel == this && !drawings.contains(current)) current.draw(canvas);
            canvas.restore();
            yAxis.draw(canvas);
        }
        drawLegend(canvas);
    }

    /** The names of the indicators on this panel, in their first line's colour. */
    private void drawLegend(Canvas canvas) {
        TextStyle style = new TextStyle();
        style.size = 9 * Chart.chartScale;
        float x = plotRect.left + 4 * Chart.density;
        for (ChartIndicator indicator : chart.getIndicators()) {
            if (indicator.panel != this || indicator.lines.isEmpty()) continue;
            style.color = ((LineRenderer) indicator.lines.get(0)).color();
            style.apply(paint);
            String text = indicator.getDisplayName();
            canvas.drawText(text, x, plotRect.top + style.size + 2 * Chart.density, paint);
            x += paint.measureText(text) + 8 * Chart.density;
        }
    }
}
