/*
 * Computes a 14-bar time series moving average of the close into a series named Time Series Moving
 * Average.
 */
package com.lannevio.chart.library;

/**
 * Time series moving average over 14 bars.
 */
public final class TimeSeriesMovingAverageIndicator extends BaseIndicator {

    public TimeSeriesMovingAverageIndicator() {
        super(0);
        // With overlay set, ValuePanel draws this indicator's lines inside the plot area of its
        // panel.
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = MovingAverages.timeSeriesMovingAverage(cursor, dataset.getSeries("Close"), 14, "Time Series Moving Average");
    }
}
