package com.lannevio.chart.library;

import android.graphics.Canvas;

import java.util.Map;

/**
 * Draws series into the plot area of the panel it belongs to, over the date scale's time window.
 */
public abstract class SeriesRenderer {

    /** Bars keyed ".open", ".high", ".low" and ".close"; null for a renderer of one series. */
    public final Map series;
    ValuePanel panel;

    protected SeriesRenderer(Map series) {
        this.series = series;
    }

    /** Range of the values inside the time window, for the panel's value scale. */
    public abstract ValueRange valueRange();

    abstract void draw(Canvas canvas);

    /** Sets the series' window to the date scale's times (the whole series when none is set). */
    final VisibleRange window(DataSeries values) {
        TimeAxis axis = panel == null ? null : panel.chart.getDateScale();
        if (axis == null || axis.startTime == null || axis.endTime == null) return new VisibleRange(0, values.size());
        values.setWindow(axis.startTime, axis.endTime);
        return values.visibleRange();
    }

    final ValueRange range(DataSeries values) {
        return values.computeRange(window(values));
    }

    final DataSeries get(String key) {
        return (DataSeries) series.get(key);
    }
}
