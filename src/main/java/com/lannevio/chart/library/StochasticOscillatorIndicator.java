package com.lannevio.chart.library;

/**
 * Stochastic oscillator: %K over 14 bars slowed over 3, and %D over 3.
 */
public final class StochasticOscillatorIndicator extends BaseIndicator {

    public StochasticOscillatorIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.stochastic(cursor, dataset, 14, 3, 3, 1);
    }
}
