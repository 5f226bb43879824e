/*
 * Runs the base calculation, then sets result to TechnicalIndicators.historicalVolatility of the
 * close series with 20 bars and 252 periods, named "Historical Volatility".
 */
package com.lannevio.chart.library;

/**
 * Historical volatility over 20 bars, annualised over 252 periods.
 */
public final class HistoricalVolatilityIndicator extends BaseIndicator {

    public HistoricalVolatilityIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = TechnicalIndicators.historicalVolatility(cursor, dataset.getSeries("Close"), 20, 252, 1, "Historical Volatility");
    }
}
