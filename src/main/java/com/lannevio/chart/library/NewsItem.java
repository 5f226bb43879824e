/*
 * Holds one news note with its time and three paints built once at creation: a dashed line, a
 * solid box fill and text scaled by the chart scale. draw() places the line at the note's x across
 * the panels and the text box at the top of the first panel. It skips any note whose x lies
 * outside that panel's plot.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.joda.time.DateTime;

/**
 * A news note at a time, kept in DateScaleRenderer.bands: a dashed line through the panels at
 * its time with the text (one line per "\n" part) boxed at the top of the price panel.
 */
public final class NewsItem {

    final String text;
    final DateTime time;
    private final Paint linePaint = new Paint();
    private final Paint boxPaint = new Paint();
    private final Paint textPaint = new Paint();

    private NewsItem(String text, DateTime time) {
        this.text = text;
        this.time = time;
        LineStyle line = new LineStyle(Color.rgb(255, 170, 0), 1);
        line.setDashEffect(new DashEffect(new float[] {4 * Chart.density, 4 * Chart.density}, 0));
        line.apply(linePaint);
        FillPainter box = new FillPainter(FillMode.SOLID);
        box.color = Color.rgb(255, 170, 0);
        box.apply(boxPaint, null);
        TextStyle label = new TextStyle();
        label.size = 10 * Chart.chartScale;
        label.apply(textPaint);
    }

    public static NewsItem create(String text, DateTime time) {
        return new NewsItem(text, time);
    }

    final void draw(Canvas canvas, Chart chart) {
        RectF plot = chart.getChartPanels().panels.get(0).plotRect;
        float x = chart.getDateScale().xForTime(time);
        // A note off either side of the first panel's plot draws nothing, neither line nor box.
        if (x < plot.left || x > plot.right) return;
        // The line runs from the first panel's top to the last panel's bottom, so it crosses every
        // panel between them.
        float bottom = chart.getChartPanels().panels.get(chart.getChartPanels().panels.size() - 1).plotRect.bottom;
        canvas.drawLine(x, plot.top, x, bottom, linePaint);
        String[] lines = text.split("\n");
        float pad = 3 * Chart.density;
        float width = 0;
        float height = 0;
        for (String line : lines) {
            Rect bounds = TextMeasure.textBounds(line, textPaint);
            width = Math.max(width, bounds.width());
            // Each row's height is the full text size, not its measured bounds, so rows are evenly
            // spaced.
            height = Math.max(height, textPaint.getTextSize());
        }
        RectF box = new RectF(x, plot.top, x + width + 2 * pad, plot.top + lines.length * height + 2 * pad);
        canvas.drawRect(box, boxPaint);
        // Each baseline sits at the bottom of its row minus the descent, so descenders stay inside
        // the box.
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], x + pad, plot.top + pad + (i + 1) * height - textPaint.descent(), textPaint);
    }
}
