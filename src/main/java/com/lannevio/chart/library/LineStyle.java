/*
 * Holds stroke settings and copies them onto a Paint; applyTo does the same as apply.
 */
package com.lannevio.chart.library;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * Stroke style: colour, width (0 = hairline), paint style and an optional dash.
 */
public final class LineStyle {

    public int color = Color.BLACK;
    public float width = 1;
    public Paint.Style style = Paint.Style.STROKE;
    private DashEffect dash;

    public LineStyle() {
    }

    public LineStyle(int color, float width) {
        this.color = color;
        this.width = width;
    }

    public void setDashEffect(DashEffect dash) {
        this.dash = dash;
    }

    public void apply(Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(style);
        // A new DashPathEffect is built on each call, and a null dash clears any effect left on a
        // Paint that is reused for other shapes.
        paint.setPathEffect(dash == null ? null : new DashPathEffect(dash.intervals, dash.phase));
    }

    public void applyTo(Paint paint) {
        apply(paint);
    }
}
