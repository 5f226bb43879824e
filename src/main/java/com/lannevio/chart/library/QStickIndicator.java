/*
 * Stores each bar's close minus open in a scratch series, then averages it over 14 bars into the
 * QStick result.
 */
package com.lannevio.chart.library;

/**
 * QStick: 14-bar simple average of close minus open.
 */
public final class QStickIndicator extends BaseIndicator {

    public QStickIndicator() {
        super(0);
    }

    @Override
    public void calculate() {
        super.calculate();
        DatasetSeries body = new DatasetSeries(cursor.length, "x");
        // Bars run from 1 to cursor.length; a close of 10.5 over an open of 10 stores 0.5.
        for (int t = 1; t <= cursor.length; t++) body.setValue(t, dataset.getValue("Close", t) - dataset.getValue("Open", t));
        result = new Dataset();
        result.addSeries(average(body, 1, 14, 1, "QStick"));
    }
}
