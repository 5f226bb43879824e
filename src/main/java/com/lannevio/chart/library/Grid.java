/*
 * Draws a panel's horizontal grid lines at its y-axis tick values and vertical lines at the date
 * scale panel's tick times, each kept within the plot rectangle.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.joda.time.DateTime;

/**
 * Grid lines of a panel at its value ticks and at the date scale's ticks.
 */
public final class Grid {

    public LineStyle gridLine = new LineStyle(Color.DKGRAY, 1);
    private final Paint paint = new Paint();

    final void draw(Canvas canvas, ValuePanel panel) {
        // A null gridLine turns the grid off for this panel.
        if (gridLine == null) return;
        gridLine.apply(paint);
        RectF plot = panel.plotRect;
        for (Float value : panel.yAxis.tickValues) {
            float y = panel.yAxis.valueToY(value);
            // Ticks whose y falls outside the plot are skipped rather than drawn beyond it.
            if (y >= plot.top && y <= plot.bottom) canvas.drawLine(plot.left, y, plot.right, y, paint);
        }
        // Without data only the horizontal lines are drawn.
        if (!panel.chart.hasData()) return;
        for (Object time : panel.chart.getDateScalePanel().tickTimes) {
            // tickTimes holds untyped objects, and each is cast to a Joda-Time DateTime.
            float x = panel.chart.getDateScale().xForTime((DateTime) time);
            if (x >= plot.left && x <= plot.right) canvas.drawLine(x, plot.top, x, plot.bottom, paint);
        }
    }
}
