package com.lannevio.chart.library;

import com.lannevio.android.chart.view.ChartView;

/**
 * Applies a live tick to a ChartPanel on the UI thread: the tick price becomes the latest price
 * and the view redraws.
 */
final class TickRunnable implements Runnable {

    final ChartPanel panel;
    final Tick tick;

    TickRunnable(ChartPanel panel, Tick tick) {
        this.panel = panel;
        this.tick = tick;
    }

    @Override
    public void run() {
        panel.latestPriceOverride = Double.parseDouble(tick.interval);
        ChartView.redraw(panel.chartView);
    }
}
