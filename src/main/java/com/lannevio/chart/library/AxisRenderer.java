package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lannevio.android.chart.view.ChartView;

/**
 * Axis lines of a ChartCanvas along the bottom and right of its padded plot area; sizes are
 * copied from the ChartView by OverlayUpdater.
 */
public final class AxisRenderer {

    public ChartView chartView;
    public int height;
    public int width;
    public Rect padding = new Rect();
    public float density = 1;
    private final Paint paint = new Paint();

    public void draw(Canvas canvas) {
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        int bottom = height - padding.bottom;
        int right = width - padding.right;
        canvas.drawLine(padding.left, bottom, right, bottom, paint);
        canvas.drawLine(right, padding.top, right, bottom, paint);
    }
}
