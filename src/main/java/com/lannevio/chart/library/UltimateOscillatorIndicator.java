/*
 * Computes the ultimate oscillator from the bar dataset, combining 7-, 14- and 28-bar periods,
 * into a series named Ultimate Oscillator.
 */
package com.lannevio.chart.library;

/**
 * Ultimate oscillator over 7, 14 and 28 bars.
 */
public final class UltimateOscillatorIndicator extends BaseIndicator {

    public UltimateOscillatorIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.ultimateOscillator(cursor, dataset, 7, 14, 28, "Ultimate Oscillator");
    }
}
