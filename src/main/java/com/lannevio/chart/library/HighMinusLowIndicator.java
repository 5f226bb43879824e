/*
 * Runs the base calculation, then sets result to PriceIndicators.HighMinusLow over the dataset,
 * named "High Minus Low".
 */
package com.lannevio.chart.library;

/**
 * High minus low of each bar.
 */
public final class HighMinusLowIndicator extends BaseIndicator {

    public HighMinusLowIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = PriceIndicators.HighMinusLow(cursor, dataset, "High Minus Low");
    }
}
