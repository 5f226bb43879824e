package com.lannevio.chart.library;

/**
 * Base of the data a chart is configured with, such as a PriceSeries.
 */
public abstract class ChartConfig {
}
