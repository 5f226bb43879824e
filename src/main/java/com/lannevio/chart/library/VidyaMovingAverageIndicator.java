package com.lannevio.chart.library;

/**
 * VIDYA: average adapted by the 14-bar regression R squared.
 */
public final class VidyaMovingAverageIndicator extends BaseIndicator {

    public VidyaMovingAverageIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = MovingAverages.adaptiveMovingAverage(cursor, dataset.getSeries("Close"), 14, 0.65, "VIDYA");
    }
}
