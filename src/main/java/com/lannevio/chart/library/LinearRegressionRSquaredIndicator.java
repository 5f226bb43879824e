/*
 * Runs the base calculation, then sets result to the 14-bar linear regression of the close; only
 * "RSquared" is listed, and it is drawn apart from price.
 */
package com.lannevio.chart.library;

/**
 * Linear regression R squared over 14 bars.
 */
public final class LinearRegressionRSquaredIndicator extends BaseIndicator {

    public LinearRegressionRSquaredIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = LinearRegression.linearRegression(cursor, dataset.getSeries("Close"), 14);
    }

    @Override
    public String[] getSeriesNames() {
        return new String[] {"RSquared"};
    }
}
