package com.lannevio.chart.library;

import java.util.ArrayList;

/**
 * An indicator on a Chart. attach gives it the chart whose price series it reads, calculate
 * computes it, and getOutput returns its lines (one DataSeries each, on the master series' times),
 * or null while nothing is computed. Overlays are drawn on the price panel; the others get a panel
 * of their own.
 */
public abstract class ChartIndicator {

    public String name;
    protected Chart chart;
    protected boolean overlay;
    ValuePanel panel;
    final ArrayList<SeriesRenderer> lines = new ArrayList<SeriesRenderer>();

    public void attach(Chart chart) {
        this.chart = chart;
    }

    public abstract void calculate();

    public abstract ArrayList<DataSeries> getOutput();

    public String getDisplayName() {
        return name != null ? name : getClass().getSimpleName();
    }
}
