package com.lannevio.chart.library;

/**
 * Listener for price alert events of a Chart.
 */
public interface ChartEventListener {
}
