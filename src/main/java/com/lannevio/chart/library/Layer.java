/*
 * Base painter for a tool. draw remembers the canvas and calls onDraw only when the canvas's
 * chartID and canvasID match the tool's presenter; when that presenter is null, both ids must be
 * -1.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Layer {
    public Tool tool;
    protected Paint paint;

    public Layer()
    {
        paint = new Paint();
    }

    private ChartCanvas chart;

    public final void draw(ChartCanvas chartCanvas, Canvas canvas)
    {
        this.paint.setAntiAlias(true);
        this.chart = chartCanvas;
        if (chartCanvas.getChartID() == ((this.tool).presenter == null ? -1 : (this.tool).presenter.model.chartID))
        {
            if (chartCanvas.getCanvasID() == ((this.tool).presenter != null ? (this.tool).presenter.canvasID : -1))
                onDraw(canvas);
        }
    }

    protected void onDraw(Canvas canvas)
    {
    }
}
