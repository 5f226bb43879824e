package com.lannevio.chart.library;

/**
 * MACD (12, 26, 9): the MACD line and its signal.
 */
public final class MacdIndicator extends BaseIndicator {

    public MacdIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        result = macd(cursor, dataset.getSeries("Close"), 12, 26, 9);
    }

    @Override
    public String[] getSeriesNames() {
        return new String[] {"MACD", "Signal"};
    }

    /**
     * "MACD" = fast minus slow exponential average, from bar slow on; "Signal" = exponential
     * average of the MACD line over signal bars, seeded on its first signal values; "Histogram" =
     * MACD minus signal.
     */
    static Dataset macd(SeriesCursor cursor, DatasetSeries close, int fast, int slow, int signal) {
        int n = cursor.length;
        DatasetSeries fastAverage = MovingAverages.exponentialMovingAverage(cursor, close, fast, "x").getSeries("x");
        DatasetSeries slowAverage = MovingAverages.exponentialMovingAverage(cursor, close, slow, "x").getSeries("x");
        DatasetSeries line = new DatasetSeries(n, "MACD");
        DatasetSeries histogram = new DatasetSeries(n, "Histogram");
        // The averages write bar period only once a later bar exists.
        for (int t = slow; t <= n && n > slow; t++) line.setValue(t, fastAverage.getValue(t) - slowAverage.getValue(t));
        DatasetSeries signalLine = average(line, slow, signal, 2, "Signal");
        int first = slow + signal - 1;
        if (n - slow + 1 <= signal) blank(signalLine, n);
        else for (int t = first; t <= n; t++) histogram.setValue(t, line.getValue(t) - signalLine.getValue(t));
        Dataset result = new Dataset();
        result.addSeries(line);
        result.addSeries(signalLine);
        result.addSeries(histogram);
        return result;
    }
}
