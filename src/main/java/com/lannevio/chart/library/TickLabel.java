/*
 * State for one value label on the Y axis: its number and format, the tag paths and text positions
 * that YAxisRenderer fills in, and the paints and styles for the tag, its text and a dashed line
 * across the plot.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class TickLabel {

    private String text;
    public float value;
    public float offset;

    public NumberFormat format;

    public float labelX;
    public float labelY;
    public Path upPath;

    public float downLabelX;
    public float downLabelY;
    public Path downPath;

    public Paint fillPaint;
    public LineStyle linePaint;
    public TextStyle lineStyle;
    public Paint dashPaint;
    private LineStyle dashedLine;

    private int textColor;

    public Paint textPaint;

    public boolean visible;

    public TickLabel(String text, float value, float offset, float width) {
        this.text = text;
        this.offset = offset;
        this.value = value;
        this.linePaint = new LineStyle(Color.BLUE, 1);
        this.lineStyle = new TextStyle();

        // A width of 0 or less keeps the TextStyle default.
        if (width > 0) {
            lineStyle.size = width;
        }
        this.textColor = Color.WHITE;
        this.visible = true;
        this.upPath = null;
        this.downPath = null;
        this.format = new DecimalFormat();
        this.textPaint = new Paint();
        this.fillPaint = new Paint();
        dashedLine = new LineStyle(Color.MAGENTA, 2);
        // Dash and gap are each 8 density-scaled pixels.
        dashedLine.setDashEffect(new DashEffect(new float[]{8 * Chart.density, 8 * Chart.density}, 0));
        this.dashPaint = new Paint();
        dashedLine.applyTo(dashPaint);
    }

    /**
     * Paths are built around y = 0, so translating by y puts the tag on the value's row. The path
     * is drawn once with fillPaint as configured, then filled again in textColor, which leaves
     * fillPaint in FILL style.
     */
    public final void drawPath(Path path, Canvas canvas, float y) {
        canvas.save();
        canvas.translate(0, y);
        canvas.drawPath(path, fillPaint);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(this.textColor);
        canvas.drawPath(path, fillPaint);
        canvas.restore();
    }
}
