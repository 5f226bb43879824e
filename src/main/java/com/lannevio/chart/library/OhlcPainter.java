/*
 * Layer that draws a CrosshairState while it is visible: dashed horizontal and vertical lines
 * through the snapped bar, a translucent box in the top-left corner listing open, high, low and
 * close, and a boxed price label just right of the plot's right edge. Every value goes through the
 * crosshair's formatter. The no-argument constructor gives the compact box with Latin row labels.
 * The boolean constructor gives the larger box and picks the escaped label strings when its flag
 * is true.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

public final class OhlcPainter extends Layer {
    private int shadowColor; // initial stroke color
    private int textColor; // OHLC box text color
    private int boxBorderColor; // small box border color
    private int labelBackColor; // small box fill color
    private int frameColor; // small box text color
    private int labelTextColor; // crosshair line color
    private DashPathEffect dashEffect; // dash effect
    /**
     * Chooses the 150 by 120 box with 24 px text over the 80 by 105 box, which keeps the paint's
     * current text size.
     */
    private boolean expandedBox;
    /**
     * When true, the rows use four escaped label strings in place of O, H, L and C.
     */
    private boolean chineseLabels;
    /**
     * One paint is reused for the lines, the boxes and the text, so each step below resets the
     * style, color and path effect it relies on.
     */
    Paint crosshairPaint;
    Rect textBounds;

    public OhlcPainter() {
        this.shadowColor = Color.BLACK;
        this.textColor = Color.WHITE;

        this.boxBorderColor = Color.rgb(0, 153, 203);
        this.labelBackColor = Color.rgb(155, 255, 255);
        this.frameColor = Color.BLACK;
        this.labelTextColor = Color.WHITE;
        crosshairPaint = new Paint();

        dashEffect = new DashPathEffect(new float[] { 5.0F, 5.0F }, 1);
        expandedBox = false;
        chineseLabels = false;
        textBounds = new Rect();
    }

    /**
     * The boolean constructor always picks the expanded box; chinese only picks the row label
     * strings.
     */
    public OhlcPainter(boolean chinese) {
        this.shadowColor = Color.BLACK;
        this.textColor = Color.WHITE;

        this.boxBorderColor = Color.rgb(0, 153, 203);
        this.labelBackColor = Color.rgb(155, 255, 255);
        this.frameColor = Color.BLACK;
        this.labelTextColor = Color.WHITE;
        crosshairPaint = new Paint();

        dashEffect = new DashPathEffect(new float[] { 5.0F, 5.0F }, 1);
        expandedBox = true;
        chineseLabels = chinese;
        textBounds = new Rect();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // tool must be a CrosshairState; any other Tool type throws ClassCastException here.
        CrosshairState crosshair = (CrosshairState) this.tool;
        if (crosshair.visible) {
            this.crosshairPaint.setAntiAlias(true);
            this.crosshairPaint.setColor(this.shadowColor);

            this.crosshairPaint.setStyle(Paint.Style.STROKE);
            // The horizontal line runs from left to right at height lineY, as CrosshairState
            // fills them.
            String str = crosshair.formatter().format(
                    crosshair.price);

            this.crosshairPaint.setPathEffect(this.dashEffect);
            this.crosshairPaint.setColor(this.labelTextColor);
            canvas.drawLine(crosshair.left, crosshair.lineY, crosshair.right, crosshair.lineY, this.crosshairPaint);
            // The vertical line runs the full height of the extent, from top to top + height, at
            // the snapped bar centre lineX.
            canvas.drawLine(crosshair.lineX,
                                 crosshair.top, crosshair.lineX,
                                 crosshair.top + crosshair.height, this.crosshairPaint);
            if (expandedBox) {
                // The dash is dropped so the box is solid, and alpha 100 of 255 makes the black
                // fill see-through over the chart.
                crosshairPaint.setPathEffect(null);
                crosshairPaint.setStyle(Paint.Style.FILL);
                crosshairPaint.setARGB(100, 0, 0, 0);
                // The box runs from (20, 20) to (170, 140); the rows sit at x 40 with baselines
                // 50, 75, 100 and 125, 25 px apart, so the last row is 15 px above the bottom
                // edge.
                canvas.drawRect(20F, 20F, 170F, 140F, crosshairPaint);
                crosshairPaint.setStyle(Paint.Style.STROKE);
                crosshairPaint.setColor(Color.BLACK);
                canvas.drawRect(20F, 20F, 170F, 140F, crosshairPaint);
                crosshairPaint.setStyle(Paint.Style.FILL);
                crosshairPaint.setColor(textColor);
                // The text size is saved here and restored after the rows, because crosshairPaint is
                // reused for the price label.
                float textSize = crosshairPaint.getTextSize();
                crosshairPaint.setTextSize(24F);
                if (chineseLabels) {
                    canvas.drawText("\u5F00: "
                            + crosshair.formatter().format(
                                    crosshair.open), 40F, 50F, crosshairPaint);
                    canvas.drawText("\u9AD8: "
                            + crosshair.formatter().format(
                                    crosshair.high), 40F, 75F, crosshairPaint);
                    canvas.drawText("\u4F4E: "
                            + crosshair.formatter().format(
                                    crosshair.low), 40F, 100F, crosshairPaint);
                    canvas.drawText("\u6536: "
                            + crosshair.formatter().format(
                                    crosshair.close), 40F, 125F, crosshairPaint);
                } else {
                    canvas.drawText("O:  " + crosshair.formatter().format(crosshair.open), 40F, 50F, crosshairPaint);
                    canvas.drawText("H:  " + crosshair.formatter().format(crosshair.high), 40F, 75F, crosshairPaint);
                    canvas.drawText("L:  " + crosshair.formatter().format(crosshair.low), 40F, 100F, crosshairPaint);
                    canvas.drawText("C:  " + crosshair.formatter().format(crosshair.close), 40F, 125F, crosshairPaint);
                }
                crosshairPaint.setTextSize(textSize);
            } else {
                // Compact layout: the box runs from (20, 20) to (100, 125), and the rows sit at x
                // 30 with baselines 40, 65, 90 and 115, drawn at whatever text size the paint
                // already has.
                crosshairPaint.setPathEffect(null);
                crosshairPaint.setStyle(Paint.Style.FILL);
                crosshairPaint.setARGB(100, 0, 0, 0);
                canvas.drawRect(20F, 20F, 100F, 125F, crosshairPaint);
                crosshairPaint.setStyle(Paint.Style.STROKE);
                crosshairPaint.setColor(Color.BLACK);
                canvas.drawRect(20F, 20F, 100F, 125F, crosshairPaint);
                crosshairPaint.setStyle(Paint.Style.FILL);
                crosshairPaint.setColor(textColor);
                if (chineseLabels) {
                    canvas.drawText("\u5F00: "
                            + crosshair.formatter().format(
                                    crosshair.open), 30F, 40F, crosshairPaint);
                    canvas.drawText("\u9AD8: "
                            + crosshair.formatter().format(
                                    crosshair.high), 30F, 65F, crosshairPaint);
                    canvas.drawText("\u4F4E: "
                            + crosshair.formatter().format(
                                    crosshair.low), 30F, 90F, crosshairPaint);
                    canvas.drawText("\u6536: "
                            + crosshair.formatter().format(
                                    crosshair.close), 30F, 115F, crosshairPaint);
                } else {
                    canvas.drawText("O: " + crosshair.formatter().format(crosshair.open), 30F, 40F, crosshairPaint);
                    canvas.drawText("H: " + crosshair.formatter().format(crosshair.high), 30F, 65F, crosshairPaint);
                    canvas.drawText("L: " + crosshair.formatter().format(crosshair.low), 30F, 90F, crosshairPaint);
                    canvas.drawText("C: " + crosshair.formatter().format(crosshair.close), 30F, 115F, crosshairPaint);
                }
            }

            // The price label is measured and drawn at 24 px, and the prior size is restored at
            // the end, so the next pass starts with the same size.
            float textSize = crosshairPaint.getTextSize();
            crosshairPaint.setTextSize(24F);
            crosshairPaint.getTextBounds(str, 0, str.length(), textBounds);
            crosshairPaint.setStyle(Paint.Style.FILL);
            crosshairPaint.setColor(labelBackColor);
            // The box starts 6 px past the right edge and reaches one text height above and below the line.
            canvas.drawRect(crosshair.right + 6,
                                 crosshair.lineY - textBounds.height(),
                                 crosshair.right + textBounds.width() + 2 + 6,
                                 crosshair.lineY + textBounds.height(), crosshairPaint);
            // The same rectangle is drawn again as an outline in boxBorderColor over the fill;
            // with right 500 and price text 70 by 18 px, both cover x 506 to 578 and lineY - 18 to
            // lineY + 18.
            crosshairPaint.setStyle(Paint.Style.STROKE);
            crosshairPaint.setColor(boxBorderColor);

            canvas.drawRect(crosshair.right + 6,
                                 crosshair.lineY - textBounds.height(),
                                 crosshair.right + textBounds.width() + 2 + 6,
                                 crosshair.lineY + textBounds.height(), crosshairPaint);
            crosshairPaint.setColor(frameColor);
            crosshairPaint.setStyle(Paint.Style.FILL);
            // The baseline sits half a text height below lineY, which roughly centres the text on
            // the horizontal line inside the box.
            canvas.drawText(crosshair.formatter().format(
                    crosshair.price), crosshair.right + 6,
                    crosshair.lineY + textBounds.height() / 2, crosshairPaint);
            crosshairPaint.setTextSize(textSize);
        }
    }
}
