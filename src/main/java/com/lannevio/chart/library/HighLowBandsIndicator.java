package com.lannevio.chart.library;

/**
 * High low bands: adaptive averages of the highs, closes and lows over 13 bars.
 */
public final class HighLowBandsIndicator extends BaseIndicator {

    public HighLowBandsIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = Bands.HighLowBands(cursor, dataset.getSeries("High"), dataset.getSeries("Low"), dataset.getSeries("Close"), 13);
    }
}
