/*
 * Runs the base calculation, then sets result to the 14-bar linear regression of the close; only
 * "Slope" is listed, and it is drawn apart from price.
 */
package com.lannevio.chart.library;

/**
 * Linear regression slope over 14 bars.
 */
public final class LinearRegressionSlopeIndicator extends BaseIndicator {

    public LinearRegressionSlopeIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = LinearRegression.linearRegression(cursor, dataset.getSeries("Close"), 14);
    }

    @Override
    public String[] getSeriesNames() {
        return new String[] {"Slope"};
    }
}
