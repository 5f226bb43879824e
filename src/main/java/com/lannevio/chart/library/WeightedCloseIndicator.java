/*
 * Computes each bar's weighted close into a Weighted Close series, which is drawn as an overlay in
 * its panel's plot.
 */
package com.lannevio.chart.library;

/**
 * Weighted close (high + low + 2 * close) / 4.
 */
public final class WeightedCloseIndicator extends BaseIndicator {

    public WeightedCloseIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = PriceIndicators.weightedClose(cursor, dataset, "Weighted Close");
    }
}
