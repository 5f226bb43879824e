package com.lannevio.chart.library;

import android.util.Log;

/**
 * Prime number bands: each low and high snapped to the nearest prime below and above.
 */
public final class PrimeNumberBandsIndicator extends BaseIndicator {

    public PrimeNumberBandsIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        // The prime search counts down to 1, so it never ends on prices under 1.
        for (int t = 1; t <= cursor.length; t++)
            if (dataset.getValue("Low", t) < 1) {
                Log.e("PrimeNumberBands", "Prices under 1 have no prime bands.");
                return;
            }
        result = Bands.PrimeBands(cursor, dataset.getSeries("High"), dataset.getSeries("Low"));
    }
}
