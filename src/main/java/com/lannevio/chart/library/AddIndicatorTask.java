/*
 * Adds a renderer to the first chart panel, refreshes that panel, reapplies the current time
 * range, redraws, and then reports completion through the second-series callback.
 */
package com.lannevio.chart.library;

final class AddIndicatorTask implements Runnable
{
	final MainChartController chart;
	final SeriesRenderer indicator;
	
	AddIndicatorTask(MainChartController chart, SeriesRenderer indicator)
	{
		this.chart = chart;
		this.indicator = indicator;
	}
	
	@Override
	public final void run()
	{
		// always add on panel 0
		this.chart.chart.getChartPanels().panels.get(0).renderers.add(this.indicator);		
		this.chart.chart.getChartPanels().panels.get(0).refresh();
		
		this.chart.changeTimeRange(this.chart.timeRange);
		this.chart.chart.redraw();
		this.chart.refreshLater();
		
		// The listener is notified only after the range has been reapplied and the redraw
		// requested.
		this.chart.notifySecondSeriesComplete();
	}
}
