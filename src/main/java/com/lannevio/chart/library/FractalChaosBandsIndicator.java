package com.lannevio.chart.library;

/**
 * Fractal chaos bands: the last fractal high and fractal low.
 */
public final class FractalChaosBandsIndicator extends BaseIndicator {

    public FractalChaosBandsIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = Bands.Fractals(cursor, dataset, 0);
        // Bands.Fractals marks bars with no fractal yet by -9876543210.
        for (int k = 1; k < result.series.length; k++)
            for (int t = 1; t <= cursor.length; t++)
                if (result.series[k].getValue(t) == -9876543210.0) result.series[k].setValue(t, Double.NaN);
    }
}
