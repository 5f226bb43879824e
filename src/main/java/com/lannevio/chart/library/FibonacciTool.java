/*
 * Draws a Fibonacci retracement tool on a value panel: the line between its two points, then six
 * horizontal levels from the leftmost point to the plot's right edge, each labelled with its
 * percentage and value. level() turns each ratio into a value between the two points' values, and
 * hitTest walks the same levels, so a touch near any level selects the tool.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * Fibonacci retracement: levels at 0, 23.6, 38.2, 50, 61.8 and 100% of the move from the first
 * point's value to the second's, from the first point to the plot's right edge.
 */
public final class FibonacciTool extends DrawingTool {

    /**
     * Ratios are measured from the second point's value, so 0 gives values[1] and 1 gives
     * values[0].
     */
    private static final float[] LEVELS = {0f, 0.236f, 0.382f, 0.5f, 0.618f, 1f};

    public FibonacciTool(ValuePanel panel) {
        super(panel);
        stroke = new LineStyle(Color.BLUE, 1 * Chart.density);
    }

    /**
     * Example: values 100 and 200 give level(0.382) = 200 - 100 * 0.382 = 161.8.
     */
    private float level(float ratio) {
        return values[1] - (values[1] - values[0]) * ratio;
    }

    @Override
    void draw(Canvas canvas) {
        float left = Math.min(x(0), x(1));
        float right = panel.plotRect.right;
        stroke.apply(paint);
        canvas.drawLine(x(0), y(0), x(1), y(1), paint);
        for (float ratio : LEVELS) {
            float y = panel.yAxis.valueToY(level(ratio));
            // The stroke is reapplied on each pass because the label below switches the paint to
            // FILL.
            stroke.apply(paint);
            canvas.drawLine(left, y, right, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(9 * Chart.chartScale);
            canvas.drawText(String.format("%.1f%% %s", ratio * 100, panel.yAxis.valueFormat.format(level(ratio))), left + 2 * Chart.density, y - 2 * Chart.density, paint);
        }
        drawHandles(canvas, paint);
    }

    @Override
    boolean hitTest(PointF location) {
        float left = Math.min(x(0), x(1));
        for (float ratio : LEVELS) {
            float y = panel.yAxis.valueToY(level(ratio));
            // Only the level lines count, not the line between the points.
            if (distance(location, left, y, panel.plotRect.right, y) < 12 * Chart.density) return true;
        }
        return false;
    }
}
