/*
 * Runs the base calculation, then sets result to the 14-bar linear regression of the close; only
 * "Intercept" is listed, and it is marked as an overlay.
 */
package com.lannevio.chart.library;

/**
 * Linear regression intercept over 14 bars.
 */
public final class LinearRegressionInterceptIndicator extends BaseIndicator {

    public LinearRegressionInterceptIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = LinearRegression.linearRegression(cursor, dataset.getSeries("Close"), 14);
    }

    @Override
    public String[] getSeriesNames() {
        return new String[] {"Intercept"};
    }
}
