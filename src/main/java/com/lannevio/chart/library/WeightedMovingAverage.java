package com.lannevio.chart.library;

/**
 * Linearly weighted moving average of the close.
 */
public final class WeightedMovingAverage extends MovingAverageIndicator {

    public WeightedMovingAverage() {
        super(6);
    }
}
