/*
 * Applies Wilder smoothing to the close and stores it in a series named Wilder Smoothing, drawn as
 * an overlay; no period is passed here.
 */
package com.lannevio.chart.library;

/**
 * Welles Wilder smoothing of the close.
 */
public final class WellesWilderSmoothingIndicator extends BaseIndicator {

    public WellesWilderSmoothingIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = MovingAverages.wilderSmoothing(cursor, dataset.getSeries("Close"), "Wilder Smoothing");
    }
}
