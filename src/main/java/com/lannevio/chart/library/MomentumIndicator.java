/*
 * Fills result with the 10-bar momentum of the dataset's Close series each time calculate() runs,
 * after the base step.
 */
package com.lannevio.chart.library;

/**
 * Momentum over 10 bars (100 = unchanged).
 */
public final class MomentumIndicator extends BaseIndicator {

    public MomentumIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.momentum(cursor, dataset.getSeries("Close"), 10, "Momentum");
    }
}
