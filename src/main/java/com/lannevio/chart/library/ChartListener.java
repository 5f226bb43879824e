package com.lannevio.chart.library;

/**
 * Holds the chart. No event callbacks are overridden here.
 */
final class ChartListener implements ChartEventListener
{
	final ChartView2 chart;
	
	ChartListener(ChartView2 chart)
	{
		this.chart = chart;
	}
}
