/*
 * Fills result with the rainbow oscillator of the Close series using 10 averages, each time
 * calculate() runs after the base step.
 */
package com.lannevio.chart.library;

/**
 * Rainbow oscillator over 10 simple averages.
 */
public final class RainbowOscillatorIndicator extends BaseIndicator {

    public RainbowOscillatorIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.rainbowOscillator(cursor, dataset.getSeries("Close"), 10, 1, "Rainbow Oscillator");
    }
}
