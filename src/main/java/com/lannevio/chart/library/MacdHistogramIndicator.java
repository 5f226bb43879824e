/*
 * Runs the base calculation and reuses MacdIndicator.macd with 12, 26 and 9 on the close; of its
 * MACD, Signal and Histogram series, only Histogram is listed.
 */
package com.lannevio.chart.library;

/**
 * MACD histogram (12, 26, 9): the MACD line minus its signal.
 */
public final class MacdHistogramIndicator extends BaseIndicator {

    public MacdHistogramIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = MacdIndicator.macd(cursor, dataset.getSeries("Close"), 12, 26, 9);
    }

    @Override
    public String[] getSeriesNames() {
        return new String[] {"Histogram"};
    }
}
