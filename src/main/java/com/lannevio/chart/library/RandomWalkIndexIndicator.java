package com.lannevio.chart.library;

/**
 * Random walk index over 14 bars: the move from the low (high) 14 bars back to today's high
 * (low), over the average true range times the square root of 14.
 */
public final class RandomWalkIndexIndicator extends BaseIndicator {

    public RandomWalkIndexIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        int period = 14;
        DataSeries2 trueRange = IndicatorLibrary.trueRange(cursor, dataset, "x").getSeries("x");
        DataSeries2 atr = average(trueRange, 2, period, 1, "x");
        DataSeries2 up = new DataSeries2(cursor.length, "RWI High");
        DataSeries2 down = new DataSeries2(cursor.length, "RWI Low");
        for (int t = period + 1; t <= cursor.length; t++) {
            double unit = atr.getValue(t) * Math.sqrt(period);
            if (unit == 0) continue;
            up.setValue(t, (dataset.getValue("High", t) - dataset.getValue("Low", t - period)) / unit);
            down.setValue(t, (dataset.getValue("High", t - period) - dataset.getValue("Low", t)) / unit);
        }
        result = new Dataset();
        result.addSeries(up);
        result.addSeries(down);
    }
}
