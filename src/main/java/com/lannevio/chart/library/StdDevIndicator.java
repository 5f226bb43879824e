package com.lannevio.chart.library;

/**
 * Standard deviation of the close around its 20-bar simple average.
 */
public final class StdDevIndicator extends BaseIndicator {

    public StdDevIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = PriceIndicators.standardDeviation(cursor, dataset.getSeries("Close"), 20, 1, 1, "Standard Deviation");
    }

    @Override
    public String[] getSeriesNames() {
        return new String[] {"Standard Deviation"};
    }
}
