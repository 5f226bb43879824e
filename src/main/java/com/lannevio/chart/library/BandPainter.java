/*
 * Layer for a ZoomTool that sets up its own white stroke paint on each draw, but only while the
 * tool holds current touch points.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class BandPainter extends Layer
{
    private int color;
    Paint strokePaint;

    public BandPainter()
    {
        this.color = Color.WHITE;
        this.strokePaint = new Paint();
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        // The cast throws ClassCastException if the tool is not a ZoomTool. points stays null
        // until ZoomTool.onDrag gets two or more pointers.
        if (((ZoomTool)this.tool).points != null)
        {
            this.strokePaint.setColor(this.color);
            this.strokePaint.setStyle(Paint.Style.STROKE);
        }
    }
}
