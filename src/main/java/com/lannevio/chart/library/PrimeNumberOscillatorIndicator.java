package com.lannevio.chart.library;

import android.util.Log;

/**
 * Prime number oscillator: distance of each close from its nearest prime.
 */
public final class PrimeNumberOscillatorIndicator extends BaseIndicator {

    public PrimeNumberOscillatorIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        // The prime search counts down to 1, so it never ends on prices under 1.
        for (int t = 1; t <= cursor.length; t++)
            if (dataset.getValue("Close", t) < 1) {
                Log.e("PrimeNumberOscillator", "Prices under 1 have no prime distance.");
                return;
            }
        result = IndicatorLibrary.primeNumberOscillator(cursor, dataset.getSeries("Close"), "Prime Number Oscillator");
    }
}
