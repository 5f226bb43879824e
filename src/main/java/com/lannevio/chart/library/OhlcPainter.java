package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the crosshair lines, an OHLC readout box at the top left, and a price label beside the
 * horizontal line.
 */
public final class OhlcPainter extends Layer {
    private int shadowColor; // initial stroke color
    private int textColor; // OHLC box text color
    private int boxBorderColor; // small box border color
    private int labelBackColor; // small box fill color
    private int frameColor; // small box text color
    private int labelTextColor; // crosshair line color
    private DashPathEffect dashEffect; // dash effect
    private boolean expandedBox;
    private boolean chineseLabels;
    Paint paint3;
    Rect textBounds;

    /**
     * Compact readout box with the default labels.
     */
    public OhlcPainter() {
        this.shadowColor = Color.BLACK;
        this.textColor = Color.WHITE;

        this.boxBorderColor = Color.rgb(0, 153, 203);
        this.labelBackColor = Color.rgb(155, 255, 255);
        this.frameColor = Color.BLACK;
        this.labelTextColor = Color.WHITE;
        paint3 = new Paint();

        dashEffect = new DashPathEffect(new float[] { 5.0F, 5.0F }, 1);
        expandedBox = false;
        chineseLabels = false;
        textBounds = new Rect();
    }

    /**
     * Larger readout box at 24 px text. chinese switches to the alternate label strings.
     */
    public OhlcPainter(boolean chinese) {
        this.shadowColor = Color.BLACK;
        this.textColor = Color.WHITE;

        this.boxBorderColor = Color.rgb(0, 153, 203);
        this.labelBackColor = Color.rgb(155, 255, 255);
        this.frameColor = Color.BLACK;
        this.labelTextColor = Color.WHITE;
        paint3 = new Paint();

        dashEffect = new DashPathEffect(new float[] { 5.0F, 5.0F }, 1);
        expandedBox = true;
        chineseLabels = chinese;
        textBounds = new Rect();
    }

    @Override
    protected final void onDraw(Canvas paramCanvas) {
        CrosshairState localCrosshairState = (CrosshairState) this.tool;
        // Nothing is drawn until CrosshairState has marked itself visible.
        if (localCrosshairState.visible) {
            this.paint3.setAntiAlias(true);
            this.paint3.setColor(this.shadowColor);

            this.paint3.setStyle(Paint.Style.STROKE);
            // The horizontal line runs between the stored y and x values at height touchX, as
            // CrosshairState fills them.
            int j = localCrosshairState.y;
            int k = localCrosshairState.touchX;
            int m = localCrosshairState.x;
            int i1 = localCrosshairState.touchX;
            String str = localCrosshairState.formatter().format(
                    localCrosshairState.price);

            // Both crosshair lines share the dash. It is cleared before the boxes so they fill
            // solid.
            this.paint3.setPathEffect(this.dashEffect);
            this.paint3.setColor(this.labelTextColor);
            paramCanvas.drawLine(j, k, m, i1, this.paint3);
            // The vertical line sits at the snapped bar x and spans top to top + height.
            paramCanvas.drawLine(localCrosshairState.index,
                                 localCrosshairState.top, localCrosshairState.index,
                                 localCrosshairState.top + localCrosshairState.height, this.paint3);
            if (expandedBox) {
                paint3.setPathEffect(null);
                paint3.setStyle(Paint.Style.FILL);
                // Translucent black fill, alpha 100 out of 255, so the chart shows through the
                // readout.
                paint3.setARGB(100, 0, 0, 0);
                // The expanded box is 150 by 120 px from (20, 20). Rows are 25 px apart, starting
                // at baseline 50.
                paramCanvas.drawRect(20F, 20F, 170F, 140F, paint3);
                paint3.setStyle(Paint.Style.STROKE);
                paint3.setColor(Color.BLACK);
                paramCanvas.drawRect(20F, 20F, 170F, 140F, paint3);
                paint3.setStyle(Paint.Style.FILL);
                paint3.setColor(textColor);
                // The text size is saved here and restored after the rows, because paint3 is
                // reused for the price label.
                float textSize = paint3.getTextSize();
                paint3.setTextSize(24F);
                if (chineseLabels) {
                    paramCanvas.drawText("\u5F00: "
                            + localCrosshairState.formatter().format(
                                    localCrosshairState.open), 40F, 50F, paint3);
                    paramCanvas.drawText("\u9AD8: "
                            + localCrosshairState.formatter().format(
                                    localCrosshairState.high), 40F, 75F, paint3);
                    paramCanvas.drawText("\u4F4E: "
                            + localCrosshairState.formatter().format(
                                    localCrosshairState.low), 40F, 100F, paint3);
                    paramCanvas.drawText("\u6536: "
                            + localCrosshairState.formatter().format(
                                    localCrosshairState.close), 40F, 125F, paint3);
                } else {
                    paramCanvas.drawText("O:  " + localCrosshairState.formatter().format(localCrosshairState.open), 40F, 50F, paint3);
                    paramCanvas.drawText("H:  " + localCrosshairState.formatter().format(localCrosshairState.high), 40F, 75F, paint3);
                    paramCanvas.drawText("L:  " + localCrosshairState.formatter().format(localCrosshairState.low), 40F, 100F, paint3);
                    paramCanvas.drawText("C:  " + localCrosshairState.formatter().format(localCrosshairState.close), 40F, 125F, paint3);
                }
                paint3.setTextSize(textSize);
            } else {
                paint3.setPathEffect(null);
                paint3.setStyle(Paint.Style.FILL);
                paint3.setARGB(100, 0, 0, 0);
                // The compact box is 80 by 105 px. The text keeps the paint's current size, with
                // rows 25 px apart from baseline 40.
                paramCanvas.drawRect(20F, 20F, 100F, 125F, paint3);
                paint3.setStyle(Paint.Style.STROKE);
                paint3.setColor(Color.BLACK);
                paramCanvas.drawRect(20F, 20F, 100F, 125F, paint3);
                paint3.setStyle(Paint.Style.FILL);
                paint3.setColor(textColor);
                if (chineseLabels) {
                    paramCanvas.drawText("\u5F00: "
                            + localCrosshairState.formatter().format(
                                    localCrosshairState.open), 30F, 40F, paint3);
                    paramCanvas.drawText("\u9AD8: "
                            + localCrosshairState.formatter().format(
                                    localCrosshairState.high), 30F, 65F, paint3);
                    paramCanvas.drawText("\u4F4E: "
                            + localCrosshairState.formatter().format(
                                    localCrosshairState.low), 30F, 90F, paint3);
                    paramCanvas.drawText("\u6536: "
                            + localCrosshairState.formatter().format(
                                    localCrosshairState.close), 30F, 115F, paint3);
                } else {
                    paramCanvas.drawText("O: " + localCrosshairState.formatter().format(localCrosshairState.open), 30F, 40F, paint3);
                    paramCanvas.drawText("H: " + localCrosshairState.formatter().format(localCrosshairState.high), 30F, 65F, paint3);
                    paramCanvas.drawText("L: " + localCrosshairState.formatter().format(localCrosshairState.low), 30F, 90F, paint3);
                    paramCanvas.drawText("C: " + localCrosshairState.formatter().format(localCrosshairState.close), 30F, 115F, paint3);
                }
            }

            // The price label is always measured and drawn at 24 px. The earlier size is restored
            // at the end.
            float textSize = paint3.getTextSize();
            paint3.setTextSize(24F);
            paint3.getTextBounds(str, 0, str.length(), textBounds);
            paint3.setStyle(Paint.Style.FILL);
            paint3.setColor(labelBackColor);
            // The box starts 6 px right of x and extends one text height above and below the line.
            paramCanvas.drawRect(localCrosshairState.x + 6,
                                 localCrosshairState.touchX - textBounds.height(),
                                 localCrosshairState.x + textBounds.width() + 2 + 6,
                                 localCrosshairState.touchX + textBounds.height(), paint3);
            // The border is drawn over the fill using the same rectangle.
            paint3.setStyle(Paint.Style.STROKE);
            paint3.setColor(boxBorderColor);

            paramCanvas.drawRect(localCrosshairState.x + 6,
                                 localCrosshairState.touchX - textBounds.height(),
                                 localCrosshairState.x + textBounds.width() + 2 + 6,
                                 localCrosshairState.touchX + textBounds.height(), paint3);
            paint3.setColor(frameColor);
            paint3.setStyle(Paint.Style.FILL);
            // The baseline sits half a text height below the line so the digits look vertically
            // centred.
            paramCanvas.drawText(localCrosshairState.formatter().format(
                    localCrosshairState.price), localCrosshairState.x + 6,
                    localCrosshairState.touchX + textBounds.height() / 2, paint3);
            paint3.setTextSize(textSize);
        }
    }
}
