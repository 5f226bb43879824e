package com.lannevio.chart.library;

/**
 * Swing index of each bar against the one before.
 */
public final class SwingIndexIndicator extends BaseIndicator {

    public SwingIndexIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = TechnicalIndicators.swingIndex(cursor, dataset, 1.0, "Swing Index");
    }
}
