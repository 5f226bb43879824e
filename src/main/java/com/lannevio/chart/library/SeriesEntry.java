package com.lannevio.chart.library;

/**
 * A series of a ChartModel and the data it was configured from.
 */
public final class SeriesEntry {

    public ChartConfig config;
}
