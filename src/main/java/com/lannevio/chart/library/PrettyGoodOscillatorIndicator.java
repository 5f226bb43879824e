package com.lannevio.chart.library;

/**
 * Pretty good oscillator: distance of the close from its 14-bar simple average, in units of the
 * 14-bar exponential average of the true range.
 */
public final class PrettyGoodOscillatorIndicator extends BaseIndicator {

    public PrettyGoodOscillatorIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        int period = 14;
        DatasetSeries close = dataset.getSeries("Close");
        DatasetSeries sma = MovingAverages.simpleMovingAverage(cursor, close, period, "x").getSeries("x");
        DatasetSeries trueRange = IndicatorLibrary.trueRange(cursor, dataset, "x").getSeries("x");
        DatasetSeries atr = average(trueRange, 2, period, 2, "x");
        DatasetSeries pgo = new DatasetSeries(cursor.length, "PGO");
        for (int t = period + 1; t <= cursor.length; t++)
            if (atr.getValue(t) != 0) pgo.setValue(t, (close.getValue(t) - sma.getValue(t)) / atr.getValue(t));
        result = new Dataset();
        result.addSeries(pgo);
    }
}
