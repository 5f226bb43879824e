/*
 * Fills result with the 14-bar RSI of the Close series each time calculate() runs, after the base
 * step.
 */
package com.lannevio.chart.library;

/**
 * Relative strength index over 14 bars.
 */
public final class RsiIndicator extends BaseIndicator {

    public RsiIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = TechnicalIndicators.relativeStrengthIndex(cursor, dataset.getSeries("Close"), 14, "RSI");
    }
}
