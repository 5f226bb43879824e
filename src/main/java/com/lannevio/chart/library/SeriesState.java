package com.lannevio.chart.library;

/**
 * Holds no state; DatasetSeries only keeps an instance.
 */
public final class SeriesState {
}
