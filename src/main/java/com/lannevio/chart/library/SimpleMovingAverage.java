package com.lannevio.chart.library;

/**
 * Simple moving average of the close.
 */
public final class SimpleMovingAverage extends MovingAverageIndicator {

    public SimpleMovingAverage() {
        super(1);
    }

    public void period5() {
        period = 5;
    }
}
