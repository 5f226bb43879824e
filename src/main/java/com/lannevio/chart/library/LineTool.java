/*
 * Draws a two-point straight line with its handles, and counts a touch as a hit when distance()
 * puts it within 12 density-scaled pixels of the segment.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

/**
 * A straight line between two points.
 */
public final class LineTool extends DrawingTool {

    public LineTool(ValuePanel panel) {
        super(panel);
        stroke = new LineStyle(Color.BLUE, 2 * Chart.density);
    }

    @Override
    void draw(Canvas canvas) {
        stroke.apply(paint);
        canvas.drawLine(x(0), y(0), x(1), y(1), paint);
        drawHandles(canvas, paint);
    }

    @Override
    boolean hitTest(PointF location) {
        return distance(location, x(0), y(0), x(1), y(1)) < 12 * Chart.density;
    }
}
