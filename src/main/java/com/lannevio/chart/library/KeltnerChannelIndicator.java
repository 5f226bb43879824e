package com.lannevio.chart.library;

/**
 * Keltner channel: 20-bar exponential average of the close plus and minus twice the average true range.
 */
public final class KeltnerChannelIndicator extends BaseIndicator {

    public KeltnerChannelIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        result = Bands.ATRBands(cursor, dataset, 20, 2.0, 2, "Keltner Channel");
    }
}
