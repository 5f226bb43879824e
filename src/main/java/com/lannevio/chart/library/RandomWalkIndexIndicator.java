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
        DatasetSeries trueRange = IndicatorLibrary.trueRange(cursor, dataset, "x").getSeries("x");
        DatasetSeries atr = average(trueRange, 2, period, 1, "x");
        DatasetSeries up = new DatasetSeries(cursor.length, "RWI High");
        DatasetSeries down = new DatasetSeries(cursor.length, "RWI Low");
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
