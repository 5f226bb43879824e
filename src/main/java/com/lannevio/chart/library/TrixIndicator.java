package com.lannevio.chart.library;

/**
 * TRIX: percent change of the 15-bar triple exponential average.
 */
public final class TrixIndicator extends BaseIndicator {

    public TrixIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = IndicatorLibrary.trix(cursor, dataset.getSeries("Close"), 15, "TRIX");
        // Each average of the triple runs over the bars its inner one has not reached yet.
        blank(result.getSeries("TRIX"), 3 * 15);
    }
}
