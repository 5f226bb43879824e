/*
 * Keeps the MainChartController it was built with and declares no methods of its own.
 */
package com.lannevio.chart.library;

final class ChartListener implements ChartEventListener
{
	final MainChartController chart;
	
	ChartListener(MainChartController chart)
	{
		this.chart = chart;
	}
}
