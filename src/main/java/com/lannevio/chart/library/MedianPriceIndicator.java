/*
 * Builds the median price series from the dataset's highs and lows into result; overlay is set
 * because the values share the price scale.
 */
package com.lannevio.chart.library;

/**
 * Median price (high + low) / 2.
 */
public final class MedianPriceIndicator extends BaseIndicator {

    public MedianPriceIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = PriceIndicators.medianPrice(cursor, dataset, "Median Price");
    }
}
