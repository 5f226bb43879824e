package com.lannevio.chart.library;

import org.joda.time.DateTime;

/**
 * Floor pivot points (P, S1, S2, R1, R2) from the previous day's high, low and close, drawn over
 * the last day's bars. On daily and longer bars the previous day is the previous bar.
 */
public final class PivotPointsIndicator extends BaseIndicator {

    public PivotPointsIndicator() {
        super(0);
        overlay = true;
    }

    @Override
    public void calculate() {
        super.calculate();
        int n = cursor.length;
        int start = n;
        while (start > 1 && sameDay(barTime(start - 1), barTime(n))) start--;
        int previous = start - 1;
        if (previous < 1) return;
        int first = previous;
        while (first > 1 && sameDay(barTime(first - 1), barTime(previous))) first--;
        double[] ohlc = new double[4];
        ohlc[0] = dataset.getValue("Open", first);
        ohlc[1] = dataset.getValue("High", first);
        ohlc[2] = dataset.getValue("Low", first);
        ohlc[3] = dataset.getValue("Close", previous);
        for (int i = first + 1; i <= previous; i++) {
            ohlc[1] = Math.max(ohlc[1], dataset.getValue("High", i));
            ohlc[2] = Math.min(ohlc[2], dataset.getValue("Low", i));
        }
        result = PivotPoints.calculate(cursor, ohlc);
        for (int k = 1; k < result.series.length; k++) blank(result.series[k], start - 1);
    }

    private static boolean sameDay(DateTime a, DateTime b) {
        return a.getYear() == b.getYear() && a.getDayOfYear() == b.getDayOfYear();
    }
}
