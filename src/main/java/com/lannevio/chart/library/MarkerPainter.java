/*
 * Layer that draws a MarkerState as a dashed horizontal line, with the formatted value in a boxed
 * label past its right end, and skips markers whose y is -1.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

public final class MarkerPainter extends Layer {
    private int fillColor; // marker box fill color
    private int markerColor; // marker line color
    private int lineColor; // marker box border color
    private int textColor; // marker text color
    private DashPathEffect dash;

    public MarkerPainter() {
        this.markerColor = Color.rgb(254, 0, 50);
        this.lineColor = Color.rgb(0, 153, 203);
        this.fillColor = Color.rgb(155, 255, 255);
        this.textColor = Color.BLUE;
        this.dash = new DashPathEffect(new float[] { 5.0F, 5.0F }, 1);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        MarkerState marker = (MarkerState) this.tool;
        if (marker.y != -1) {
            this.paint.setTextSize(24);
            int startX = marker.startX;
            int y = marker.y;
            int endX = marker.endX;
            String txt = marker.formatter().format(marker.value);
            Rect bounds = new Rect();
            // The text size is set to 24 first so the measured bounds match the drawn label.
            this.paint.getTextBounds(txt, 0, txt.length(), bounds);
            this.paint.setPathEffect(this.dash);
            this.paint.setColor(this.markerColor);
            canvas.drawLine(startX, y, endX, y, this.paint);
            // The dash is cleared so the label box edges are solid.
            this.paint.setPathEffect(null);
            this.paint.setColor(this.fillColor);
            // The box starts 6 px past endX, is the text width plus 2 wide, and reaches one text
            // height above and below y; with endX 300 and text 60 by 20 it covers x 306 to 368 and
            // y - 20 to y + 20.
            canvas.drawRect(endX + 6, y - bounds.height(),
                                 endX + bounds.width() + 2 + 6, y + bounds.height(), this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.lineColor);

            canvas.drawRect(endX + 6, y - bounds.height(),
                                 endX + bounds.width() + 2 + 6, y + bounds.height(), this.paint);
            this.paint.setColor(this.textColor);
            // Fill is restored so the text, and the next pass's box fill, are not drawn as
            // outlines.
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawText(marker.formatter().format(marker.value),
                                 endX + 6, y + bounds.height() / 2, this.paint);
        }
    }
}
