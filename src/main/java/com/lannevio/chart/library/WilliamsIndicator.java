/*
 * Computes 14-bar Williams %R from the bar dataset into a series named Williams %R.
 */
package com.lannevio.chart.library;

/**
 * Williams %R over 14 bars.
 */
public final class WilliamsIndicator extends BaseIndicator {

    public WilliamsIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.williamsPercentR(cursor, dataset, 14, "Williams %R");
    }
}
