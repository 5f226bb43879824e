/*
 * Computes the SAR from the High and Low series alone, with no close, into result; overlay is set
 * because the values lie on the price scale.
 */
package com.lannevio.chart.library;

/**
 * Parabolic SAR with acceleration step 0.02 up to 0.2.
 */
public final class ParabolicSarIndicator extends BaseIndicator {

    public ParabolicSarIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.parabolicSar(cursor, dataset.getSeries("High"), dataset.getSeries("Low"), 0.02, 0.2, "Parabolic SAR");
    }
}
