/*
 * Holds one ChartView, set at construction, and passes it to the static ChartView.redraw on every
 * refresh call.
 */
package com.lannevio.chart.library;

import com.lannevio.android.chart.view.ChartView;

/**
 * Refreshable that redraws the owning ChartView through ChartView.redraw.
 */
public final class ChartRefresher implements Refreshable
{
    final ChartView chartView;

    public ChartRefresher(ChartView chartView)
    {
        this.chartView = chartView;
    }

    @Override
    public final void refresh()
    {
        ChartView.redraw(chartView);
    }
}
