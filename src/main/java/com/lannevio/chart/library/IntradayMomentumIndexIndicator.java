package com.lannevio.chart.library;

/**
 * Intraday momentum index over 14 bars: the share of the bars' open-to-close rises in all their
 * open-to-close moves, in percent.
 */
public final class IntradayMomentumIndexIndicator extends BaseIndicator {

    public IntradayMomentumIndexIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        int period = 14;
        DatasetSeries imi = new DatasetSeries(cursor.length, "IMI");
        for (int t = period; t <= cursor.length; t++) {
            double gains = 0;
            double losses = 0;
            for (int i = t - period + 1; i <= t; i++) {
                double move = dataset.getValue("Close", i) - dataset.getValue("Open", i);
                if (move > 0) gains += move;
                else losses -= move;
            }
            if (gains + losses > 0) imi.setValue(t, 100 * gains / (gains + losses));
        }
        result = new Dataset();
        result.addSeries(imi);
    }
}
