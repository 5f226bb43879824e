package com.lannevio.chart.library;

/**
 * Triangular moving average over 14 bars.
 */
public final class TriangularMovingAverageIndicator extends BaseIndicator {

    public TriangularMovingAverageIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        int period = 14;
        result = MovingAverages.triangularMovingAverage(cursor, dataset.getSeries("Close"), period, "Triangular Moving Average");
        // Its second pass reaches back over first-pass bars that are not written yet.
        blank(result.getSeries("Triangular Moving Average"), period + period / 2 + 1);
    }
}
