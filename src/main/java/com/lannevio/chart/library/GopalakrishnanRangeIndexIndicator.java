/*
 * Computes for each bar from the fifth on the natural log of the highest high minus the lowest low
 * over that bar and the four before it, divided by log 5.
 */
package com.lannevio.chart.library;

/**
 * Gopalakrishnan range index: log of the 5-bar high-low range over log 5.
 */
public final class GopalakrishnanRangeIndexIndicator extends BaseIndicator {

    public GopalakrishnanRangeIndexIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        int period = 5;
        DatasetSeries gapo = new DatasetSeries(cursor.length, "GAPO");
        for (int t = period; t <= cursor.length; t++) {
            double high = dataset.getValue("High", t);
            double low = dataset.getValue("Low", t);
            // The scan starts from bar t's own high and low and covers the period - 1 earlier
            // bars, so t = 5 scans bars 1 to 4.
            for (int i = t - period + 1; i < t; i++) {
                high = Math.max(high, dataset.getValue("High", i));
                low = Math.min(low, dataset.getValue("Low", i));
            }
            // A flat window, with high equal to low, would give log 0, so that bar is left unset.
            if (high > low) gapo.setValue(t, Math.log(high - low) / Math.log(period));
        }
        result = new Dataset();
        result.addSeries(gapo);
    }
}
