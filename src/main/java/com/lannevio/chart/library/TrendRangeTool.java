/*
 * Drawing tool that joins two points with a line, shades the box they span and labels the value
 * change between them. The box is rebuilt from x() and y() on every draw and hit test.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A trend line with the range it spans shaded: the box between the two points' times and
 * values, labelled with the change in value and percent.
 */
public final class TrendRangeTool extends DrawingTool {

    public TrendRangeTool(ValuePanel panel) {
        super(panel);
        stroke = new LineStyle(Color.BLUE, 2 * Chart.density);
    }

    private RectF box() {
        return new RectF(Math.min(x(0), x(1)), Math.min(y(0), y(1)), Math.max(x(0), x(1)), Math.max(y(0), y(1)));
    }

    @Override
    void draw(Canvas canvas) {
        RectF box = box();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(stroke.color);
        // The alpha is set after setColor because setColor replaces the alpha with the colour's
        // own.
        paint.setAlpha(48);
        canvas.drawRect(box, paint);
        stroke.apply(paint);
        canvas.drawLine(x(0), y(0), x(1), y(1), paint);
        float change = values[1] - values[0];
        // The percent is taken against the first point's value: for example, 100 to 110 gives a
        // change of 10 and " (10.00%)". A zero first value leaves the percent out instead of
        // dividing by zero.
        String text = panel.yAxis.valueFormat.format(change) + (values[0] != 0 ? String.format(" (%.2f%%)", 100 * change / values[0]) : "");
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * Chart.chartScale);
        // Places the label just above the box's top-left corner.
        canvas.drawText(text, box.left + 2 * Chart.density, box.top - 3 * Chart.density, paint);
        drawHandles(canvas, paint);
    }

    @Override
    boolean hitTest(PointF location) {
        RectF box = box();
        // Grows the box by 12 density-scaled pixels on every side, so a touch near a thin or flat
        // box still hits it.
        box.inset(-12 * Chart.density, -12 * Chart.density);
        return box.contains(location.x, location.y);
    }
}
