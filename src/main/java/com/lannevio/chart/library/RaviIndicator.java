package com.lannevio.chart.library;

/**
 * RAVI: spread between the 7-bar and 65-bar adaptive averages, in percent.
 */
public final class RaviIndicator extends BaseIndicator {

    public RaviIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = TechnicalIndicators.movingAverageSpread(cursor, dataset.getSeries("Close"), 7, 65, "RAVI");
    }
}
