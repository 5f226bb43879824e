/*
 * Computes the 28-bar vertical horizontal filter from the close series alone into a series named
 * Vertical Horizontal Filter.
 */
package com.lannevio.chart.library;

/**
 * Vertical horizontal filter over 28 bars.
 */
public final class VerticalHorizontalFilterIndicator extends BaseIndicator {

    public VerticalHorizontalFilterIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.verticalHorizontalFilter(cursor, dataset.getSeries("Close"), 28, "Vertical Horizontal Filter");
    }
}
