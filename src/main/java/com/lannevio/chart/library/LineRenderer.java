/*
 * Renders a series as a path over the bars in the panel's visible window. With the map constructor
 * it draws the ".close" entry placed by bar index; with the two-series constructor and a non-null
 * master it places each point by its own time on the date scale, so a second symbol lines up with
 * the main series by time.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Map;

/**
 * A line through a series: the closes of a bar map, or one series placed by time on the master
 * series' axis (a comparison symbol or an indicator line).
 */
public final class LineRenderer extends SeriesRenderer {

    private final DataSeries values;
    /**
     * This is true only when a master was given, and then x comes from each point's time instead
     * of its index.
     */
    private final boolean byTime;
    private LineStyle lineStyle = new LineStyle(Color.WHITE, 1);
    private final Paint paint = new Paint();
    private final Path path = new Path();

    public LineRenderer(Map series) {
        super(series);
        values = (DataSeries) series.get(".close");
        byTime = false;
    }

    public LineRenderer(DataSeries values, DataSeries master) {
        super(null);
        this.values = values;
        byTime = master != null;
    }

    public void setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    final int color() {
        return lineStyle.color;
    }

    @Override
    public ValueRange valueRange() {
        return range(values);
    }

    @Override
    void draw(Canvas canvas) {
        VisibleRange visible = window(values);
        // A start of Integer.MAX_VALUE marks that no point is visible, so nothing is drawn.
        if (visible.start == Integer.MAX_VALUE) return;
        TimeAxis axis = panel.chart.getDateScale();
        path.reset();
        // The size bound keeps the loop inside the series when the window runs past its end.
        for (int i = visible.start; i < visible.start + visible.count && i < values.size(); i++) {
            float x = byTime ? axis.xForTime(values.timeAt(i)) : axis.xForIndex(i);
            float y = panel.yAxis.valueToY(values.valueAt(i));
            // The first visible point starts the path and each later point extends it.
            if (i == visible.start) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        lineStyle.apply(paint);
        canvas.drawPath(path, paint);
    }
}
