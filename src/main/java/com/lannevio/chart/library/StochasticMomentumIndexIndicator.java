package com.lannevio.chart.library;

/**
 * Stochastic momentum index: close against the midpoint of the 13-bar range, smoothed.
 */
public final class StochasticMomentumIndexIndicator extends BaseIndicator {

    public StochasticMomentumIndexIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = TechnicalIndicators.stochasticOscillator(cursor, dataset, 13, 2, 0, 3, 2, 2);
    }
}
