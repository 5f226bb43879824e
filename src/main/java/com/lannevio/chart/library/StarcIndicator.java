package com.lannevio.chart.library;

/**
 * STARC bands: 15-bar simple average of the close plus and minus twice the average true range.
 */
public final class StarcIndicator extends BaseIndicator {

    public StarcIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = Bands.ATRBands(cursor, dataset, 15, 2.0, 1, "STARC");
    }
}
