package com.lannevio.chart.library;

import com.lannevio.android.chart.view.ChartView;

/**
 * Shows a ChartPanel's freshly loaded series on the UI thread: the bars go into its series store
 * (once; reloads refill the same lists), the window moves to the last 51 bars (as MainChartController
 * shows them) and the view redraws.
 */
final class SeriesLoadedRunnable implements Runnable {

    final ChartPanel panel;
    final int digits;
    final int timeScale;
    final String symbol;

    SeriesLoadedRunnable(ChartPanel panel, int digits, int timeScale, String symbol) {
        this.panel = panel;
        this.digits = digits;
        this.timeScale = timeScale;
        this.symbol = symbol;
    }

    @Override
    public void run() {
        PriceSeries series = panel.primarySeries;
        if (panel.seriesStore.getEntries().isEmpty()) {
            panel.seriesStore.config = series;
            panel.seriesStore.addSeries(symbol + ".open", series.opens, panel.seriesData);
            panel.seriesStore.addSeries(symbol + ".high", series.highs, panel.seriesData);
            panel.seriesStore.addSeries(symbol + ".low", series.lows, panel.seriesData);
            panel.seriesStore.addSeries(symbol + ".close", series.closes, panel.seriesData);
            SeriesEntry entry = new SeriesEntry();
            entry.config = series;
            panel.model.series.add(entry);
        }
        panel.model.entries = series.closes;
        int count = Math.min(series.closes.size(), 51);
        panel.model.setWindow(series.closes.size() - count, count);
        ChartView.redraw(panel.chartView);
        panel.notifyChangeSeriesComplete();
    }
}
