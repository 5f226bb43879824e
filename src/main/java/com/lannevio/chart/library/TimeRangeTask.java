/*
 * Reapplies the controller's current time range, redraws, schedules a later refresh through
 * refreshLater, then reports the second series as complete to the listener.
 */
package com.lannevio.chart.library;

final class TimeRangeTask implements Runnable
{
	final MainChartController chart;
	
	TimeRangeTask(MainChartController chart)
	{
		this.chart = chart;
	}
	
	@Override
	public final void run()
	{
		this.chart.changeTimeRange(this.chart.timeRange);
		this.chart.chart.redraw();
		this.chart.refreshLater();

		this.chart.notifySecondSeriesComplete();
	}
}
