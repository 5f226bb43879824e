/*
 * Keeps the ChartView given at construction but never reads it. refresh returns at once.
 */
package com.lannevio.chart.library;

import com.lannevio.android.chart.view.ChartView;

/**
 * Refreshable whose refresh call has no effect.
 */
public final class NoopRefresher implements Refreshable
{
    final ChartView chartView;

    public NoopRefresher(ChartView chartView)
    {
        this.chartView = chartView;
    }

    @Override
    public final void refresh()
    {
    }
}
