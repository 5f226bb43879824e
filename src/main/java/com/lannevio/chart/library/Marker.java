package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * A value tag on the Y axis with a dashed line across the plot, drawn by YAxisRenderer; used for
 * the last price. A NaN value hides it.
 */
public final class Marker {

    public float value = Float.NaN;
    public NumberFormat labelFormat = new DecimalFormat();
    public TextStyle labelStyle = new TextStyle();
    public LineStyle lineStyle = new LineStyle(Color.CYAN, 1);
    public final Paint textPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint dashPaint = new Paint();
    public boolean visible = true;
    public Path upPath;
    public Path downPath;
    public float labelX;
    public float labelY;
    public float downLabelX;
    public float downLabelY;

    public Marker(float textSize) {
        labelStyle.size = textSize;
        lineStyle.style = Paint.Style.FILL;
        LineStyle dash = new LineStyle(Color.CYAN, 1);
        dash.setDashEffect(new DashEffect(new float[] {4 * Chart.density, 4 * Chart.density}, 0));
        dash.apply(dashPaint);
    }

    /** Draws the tag path, built around y = 0, at y. */
    public void drawPath(Path path, Canvas canvas, float y) {
        canvas.save();
        canvas.translate(0, y);
        canvas.drawPath(path, fillPaint);
        canvas.restore();
    }
}
