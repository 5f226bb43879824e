package com.lannevio.chart.library;

/**
 * Told when a ChartView gets a painter layer.
 */
public interface ChartViewListener {

    void onPainterAdded(Layer layer);
}
