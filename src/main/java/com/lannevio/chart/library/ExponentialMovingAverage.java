package com.lannevio.chart.library;

/**
 * Exponential moving average of the close.
 */
public final class ExponentialMovingAverage extends MovingAverageIndicator {

    public ExponentialMovingAverage() {
        super(2);
    }
}
