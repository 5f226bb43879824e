/*
 * Holds a text colour, typeface and pixel size, and writes them into a Paint; the defaults give
 * black, 12-pixel, default-typeface text.
 */
package com.lannevio.chart.library;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Text style: colour, typeface and size in pixels.
 */
public final class TextStyle {

    public int color = Color.BLACK;
    public Typeface typeface = Typeface.DEFAULT;
    public float size = 12;

    /**
     * This also sets antialiasing, fill style and no path effect, so a Paint last used for dashed
     * or stroked lines draws plain text.
     */
    public void apply(Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
    }

    public void applyTo(Paint paint) {
        apply(paint);
    }
}
