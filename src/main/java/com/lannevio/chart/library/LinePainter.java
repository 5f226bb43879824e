/*
 * Layer whose onDraw sets a separate stroke paint to red and to stroke style on each pass.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class LinePainter extends Layer {
    private int color;
    Paint strokePaint;

    public LinePainter() {
        this.color = Color.RED;
        strokePaint = new Paint();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        this.strokePaint.setColor(this.color);
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }
}
