/*
 * Holds the default chart size, 200 wide and 400 tall.
 */
package com.lannevio.chart.library;

public final class ChartSize
{
    int defaultWidth;
    int defaultHeight;

    public ChartSize()
    {
        this.defaultWidth = 200;
        this.defaultHeight = 400;
    }
}
