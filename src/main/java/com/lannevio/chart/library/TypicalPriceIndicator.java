/*
 * Computes each bar's typical price into a Typical Price series, which is drawn as an overlay in
 * its panel's plot.
 */
package com.lannevio.chart.library;

/**
 * Typical price (high + low + close) / 3.
 */
public final class TypicalPriceIndicator extends BaseIndicator {

    public TypicalPriceIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = PriceIndicators.typicalPrice(cursor, dataset, "Typical Price");
    }
}
