/*
 * Computes the true range of each bar from the chart's bar dataset into a series named True Range.
 */
package com.lannevio.chart.library;

/**
 * True range of each bar.
 */
public final class TrueRangeIndicator extends BaseIndicator {

    public TrueRangeIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.trueRange(cursor, dataset, "True Range");
    }
}
