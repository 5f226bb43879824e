package com.lannevio.chart.library;

/**
 * Coppock curve: 10-bar weighted average of the sum of the 14-bar and 11-bar rates of change.
 */
public final class CoppockCurveIndicator extends BaseIndicator {

    public CoppockCurveIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        DataSeries2 close = dataset.getSeries("Close");
        DataSeries2 roc14 = PriceIndicators.PriceROC(cursor, close, 14, "x").getSeries("x");
        DataSeries2 roc11 = PriceIndicators.PriceROC(cursor, close, 11, "x").getSeries("x");
        DataSeries2 sum = new DataSeries2(cursor.length, "x");
        for (int t = 15; t <= cursor.length; t++) sum.setValue(t, roc14.getValue(t) + roc11.getValue(t));
        result = new Dataset();
        result.addSeries(average(sum, 15, 10, 6, "Coppock Curve"));
    }
}
