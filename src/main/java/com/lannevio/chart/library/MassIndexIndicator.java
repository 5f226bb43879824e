/*
 * Computes the 25-bar mass index from the dataset into result each time calculate() runs, after
 * the base step.
 */
package com.lannevio.chart.library;

/**
 * Mass index over 25 bars.
 */
public final class MassIndexIndicator extends BaseIndicator {

    public MassIndexIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = TechnicalIndicators.massIndex(cursor, dataset, 25, "Mass Index");
    }
}
