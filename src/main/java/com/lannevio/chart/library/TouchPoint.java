/*
 * Holds one pointer's integer x and y, a pointer id and the owning ChartView; toString joins the
 * id, x and y with spaces.
 */
package com.lannevio.chart.library;

import com.lannevio.android.chart.view.ChartView;

public final class TouchPoint
{
    final ChartView chartView;
    int pointerId;
    int x;
    int y;

    TouchPoint(ChartView chartView)
    {
        this.chartView = chartView;
    }

    @Override
    public final String toString()
    {
        return this.pointerId + " " + this.x + " " + this.y;
    }
}
