package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class BandPainter extends Layer
{
    private int color;
    Paint paint4;

    public BandPainter()
    {
        this.color = -1;
        this.paint4 = new Paint();
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        if (((ZoomTool)this.tool).points != null)
        {
            this.paint4.setColor(this.color);
            this.paint4.setStyle(Paint.Style.STROKE);
        }
    }
}
