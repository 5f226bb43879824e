package com.lannevio.chart.library;

/**
 * Event bus a ChartView shares with its model and presenters.
 */
public final class ChartEventBus {
}
