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
        DatasetSeries close = dataset.getSeries("Close");
        DatasetSeries roc14 = PriceIndicators.PriceROC(cursor, close, 14, "x").getSeries("x");
        DatasetSeries roc11 = PriceIndicators.PriceROC(cursor, close, 11, "x").getSeries("x");
        DatasetSeries sum = new DatasetSeries(cursor.length, "x");
        for (int t = 15; t <= cursor.length; t++) sum.setValue(t, roc14.getValue(t) + roc11.getValue(t));
        result = new Dataset();
        result.addSeries(average(sum, 15, 10, 6, "Coppock Curve"));
    }
}
