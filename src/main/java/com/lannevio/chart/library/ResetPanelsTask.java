/*
 * Resets the chart, then recomputes and pads the y-axis range of every panel after the first and
 * fixes that range, then redraws.
 */
package com.lannevio.chart.library;

final class ResetPanelsTask implements Runnable
{
	final MainChartController chart;
	
	ResetPanelsTask(MainChartController chart)
	{
		this.chart = chart;
	}
	
	@Override
	public final void run()
	{
		this.chart.chart.reset();
		
		int i = 0;
		for (Object panel : this.chart.chart.getChartPanels().panels)
		{
			ValuePanel cp = (ValuePanel) panel;
			
			// every panel but the first one
			if (i != 0)
			{
				cp.yAxis.updateRange();
				cp.yAxis.applyPadding();
				
				// Auto-scaling is turned off only after updateRange and applyPadding have set the
				// range.
				cp.yAxis.autoScale = false;
			}
			
			i++;
		}
		
		this.chart.chart.redraw();
	}
}
