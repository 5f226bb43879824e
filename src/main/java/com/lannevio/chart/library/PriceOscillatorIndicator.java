package com.lannevio.chart.library;

/**
 * Price oscillator: the 12-bar against the 26-bar simple average, in percent.
 */
public final class PriceOscillatorIndicator extends BaseIndicator {

    public PriceOscillatorIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.priceOscillator(cursor, dataset.getSeries("Close"), 26, 12, 1, "Price Oscillator");
    }
}
