package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Marks the span of the visible bars (xStart to xEnd of the frame) on a ChartCanvas.
 */
public final class OverviewState {

    public Frame frame;
    public int originX;
    public int originY;
    public int xStart;
    public int xEnd;
    private final Paint paint = new Paint();

    public void draw(Canvas canvas) {
        paint.setColor(Color.argb(40, 255, 255, 255));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(xStart, 0, xEnd, canvas.getHeight(), paint);
    }
}
