/*
 * Runs the base calculation, then sets result to the 14-bar linear regression of the close; only
 * "Forecast" is listed, and it is marked as an overlay.
 */
package com.lannevio.chart.library;

/**
 * Linear regression forecast over 14 bars.
 */
public final class LinearRegressionForecastIndicator extends BaseIndicator {

    public LinearRegressionForecastIndicator() {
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
        return new String[] {"Forecast"};
    }
}
