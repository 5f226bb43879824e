package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Layer with its own red stroke paint, separate from the shared Layer paint.
 */
public final class LinePainter extends Layer {
    private int color;
    Paint paint2;

    public LinePainter() {
        this.color = Color.RED;
        paint2 = new Paint();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        this.paint2.setColor(this.color);
        this.paint2.setStyle(Paint.Style.STROKE);
    }
}
