package com.lannevio.chart.library;

/**
 * Fractal chaos oscillator: 1 at a fractal high, -1 at a fractal low.
 */
public final class FractalChaosOscillatorIndicator extends BaseIndicator {

    public FractalChaosOscillatorIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.fractalChaosOscillator(cursor, dataset, "Fractal Chaos Oscillator");
    }
}
