/*
 * Measures the pixel bounds a string covers when drawn with a given Paint.
 */
package com.lannevio.chart.library;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text measuring.
 */
public final class TextMeasure {

    private TextMeasure() {
    }

    public static Rect textBounds(String text, Paint paint) {
        Rect bounds = new Rect();
        // The bounds cover the whole string and are relative to the baseline origin.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }
}
