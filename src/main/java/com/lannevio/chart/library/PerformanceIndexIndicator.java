package com.lannevio.chart.library;

/**
 * Performance: percent change of each close against the first.
 */
public final class PerformanceIndexIndicator extends BaseIndicator {

    public PerformanceIndexIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = TechnicalIndicators.performance(cursor, dataset.getSeries("Close"), "Performance");
    }
}
