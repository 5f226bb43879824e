package com.lannevio.chart.library;

/**
 * Schaff trend cycle: the 23/50 MACD line put through a 10-bar stochastic twice, each pass
 * smoothed by half.
 */
public final class SchaffTrendCycleIndicator extends BaseIndicator {

    public SchaffTrendCycleIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        int slow = 50;
        DatasetSeries macd = MacdIndicator.macd(cursor, dataset.getSeries("Close"), 23, slow, 10).getSeries("MACD");
        DatasetSeries first = stochastic(macd, slow, "x");
        result = new Dataset();
        result.addSeries(stochastic(first, slow + 9, "Schaff Trend Cycle"));
    }

    /** 10-bar stochastic of values from bar start on, each step moving half way to the new value. */
    private DatasetSeries stochastic(DatasetSeries values, int start, String name) {
        int period = 10;
        DatasetSeries out = new DatasetSeries(cursor.length, name);
        double last = Double.NaN;
        for (int t = start + period - 1; t <= cursor.length; t++) {
            double low = values.getValue(t);
            double high = low;
            for (int i = t - period + 1; i < t; i++) {
                low = Math.min(low, values.getValue(i));
                high = Math.max(high, values.getValue(i));
            }
            double k = high > low ? 100 * (values.getValue(t) - low) / (high - low) : (Double.isNaN(last) ? 50 : last);
            last = Double.isNaN(last) ? k : last + 0.5 * (k - last);
            out.setValue(t, last);
        }
        return out;
    }
}
