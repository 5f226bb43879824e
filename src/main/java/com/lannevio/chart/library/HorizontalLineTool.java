/*
 * Draws a one-point tool as a horizontal line across the whole plot at its value, with that value
 * printed just above the line near the left edge.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A level across the whole plot at one value, labelled with it.
 */
public final class HorizontalLineTool extends DrawingTool {

    public HorizontalLineTool(ValuePanel panel) {
        super(panel);
        stroke = new LineStyle(Color.BLUE, 2 * Chart.density);
    }

    /**
     * draw and hitTest use only y(0), so a single point is enough.
     */
    @Override
    protected int pointCount() {
        return 1;
    }

    @Override
    void draw(Canvas canvas) {
        RectF plot = panel.plotRect;
        stroke.apply(paint);
        canvas.drawLine(plot.left, y(0), plot.right, y(0), paint);
        paint.setTextSize(10 * Chart.chartScale);
        // The label needs FILL so the text is drawn solid after the stroke style.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(panel.yAxis.valueFormat.format(values[0]), plot.left + 4 * Chart.density, y(0) - 3 * Chart.density, paint);
        drawHandles(canvas, paint);
    }

    @Override
    boolean hitTest(PointF location) {
        // Only vertical distance matters, so a touch anywhere across the width within 12
        // density-scaled pixels hits.
        return Math.abs(location.y - y(0)) < 12 * Chart.density;
    }
}
