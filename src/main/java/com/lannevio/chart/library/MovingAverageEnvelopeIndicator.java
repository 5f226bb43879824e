/*
 * Puts the envelope bands around the 20-bar average of Close into result; overlay is set because
 * the bands sit on the price scale.
 */
package com.lannevio.chart.library;

/**
 * Envelope 2% above and below the 20-bar simple average.
 */
public final class MovingAverageEnvelopeIndicator extends BaseIndicator {

    public MovingAverageEnvelopeIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = Bands.MovingAverageEnvelope(cursor, dataset.getSeries("Close"), 20, 1, 0.02);
    }
}
