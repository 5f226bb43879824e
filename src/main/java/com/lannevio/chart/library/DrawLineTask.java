/*
 * Runnable that applies the loaded series over startIndex..endIndex to the chart through
 * MainChartController.applyLoadedSeries, then reports the series change as complete.
 */
package com.lannevio.chart.library;

final class DrawLineTask implements Runnable
{
	final MainChartController chart;
	final int startIndex;
	final int endIndex;
	
	DrawLineTask(MainChartController chart, int startIndex, int endIndex)
	{
		this.chart = chart;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}
	
	@Override
	public final void run()
	{
		MainChartController.applyLoadedSeries(chart, startIndex, endIndex);
		// Completion is signalled only after the series has been applied.
		chart.notifyChangeSeriesComplete();
	}
}
