package com.lannevio.chart.library;

import android.app.Activity;
import android.graphics.Color;

/**
 * Builds the ChartController for the MfChartView with the given id in an activity's layout. The
 * quote server is domain:port for history and symbols, domain:port+1 for live ticks.
 */
public final class ChartControllerBuilder {

    private final Activity activity;
    private final int viewId;
    private Plot plot = Plot.Candle;
    private TimeRange timeRange;
    private ChartControllerListener listener;
    private String domain;
    private int port;

    public ChartControllerBuilder(Activity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    public ChartControllerBuilder setPlot(Plot plot) {
        this.plot = plot;
        return this;
    }

    /** null shows the last 51 bars, as ConstantRange does. */
    public ChartControllerBuilder setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
        return this;
    }

    public ChartControllerBuilder setChartControllerListener(ChartControllerListener listener) {
        this.listener = listener;
        return this;
    }

    public ChartControllerBuilder setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public ChartControllerBuilder setPort(int port) {
        this.port = port;
        return this;
    }

    /** Rising bars are red and falling bars green. */
    public ChartController create() {
        MainChartController controller = new MainChartController(activity, viewId, domain, port, Color.GREEN, Color.RED, plot, timeRange);
        controller.setListener(listener);
        return controller;
    }
}
