/*
 * Redraws the controller's chart, resetting it first when reload is true; it is a Runnable so it
 * can be posted to another thread.
 */
package com.lannevio.chart.library;

final class RedrawTask implements Runnable
{
	final MainChartController chart;
	final boolean reload;
	
	RedrawTask(MainChartController chart, boolean reload)
	{
		this.chart = chart;
		this.reload = reload;
	}
	
	@Override
	public final void run()
	{
		if (this.reload)
			this.chart.chart.reset();
		
		this.chart.chart.redraw();	
	}
}
