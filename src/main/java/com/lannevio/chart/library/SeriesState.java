package com.lannevio.chart.library;

/**
 * Holds no state; DataSeries2 only keeps an instance.
 */
public final class SeriesState {
}
