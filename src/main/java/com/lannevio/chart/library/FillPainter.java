/*
 * Sets up a Paint for filling with the colour, fill style, no path effect, and either a vertical
 * gradient or no shader.
 */
package com.lannevio.chart.library;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Fill style. The rect sets the gradient's extent in DEFAULT mode; with no rect the fill is solid.
 */
public final class FillPainter {

    public int color = Color.BLACK;
    public FillMode mode;

    public FillPainter(FillMode mode) {
        this.mode = mode;
    }

    public void apply(Paint paint, RectF rect) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(color);
        // Without a rect of positive height the fill falls back to solid, and the shader is set to
        // null so one left from an earlier call does not carry over.
        if (mode == FillMode.DEFAULT && rect != null && rect.height() > 0) {
            // Each colour channel is raised by 64 and capped at 255, with alpha kept, so red 200
            // becomes 255 and green 100 becomes 164.
            int top = Color.argb(Color.alpha(color), Math.min(255, Color.red(color) + 64),
                    Math.min(255, Color.green(color) + 64), Math.min(255, Color.blue(color) + 64));
            // CLAMP holds the end colours outside the rect's top and bottom.
            paint.setShader(new LinearGradient(0, rect.top, 0, rect.bottom, top, color, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
        }
    }

    public void applyTo(Paint paint, RectF rect) {
        apply(paint, rect);
    }
}
