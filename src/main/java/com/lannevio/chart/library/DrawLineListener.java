/*
 * Passes the start of line drawing to the chart's listener as onStartDrawLineComplete; that
 * listener must be set when this fires.
 */
package com.lannevio.chart.library;

final class DrawLineListener implements DrawingListener
{	
	final MainChartController chart;
	
	DrawLineListener(MainChartController chart)
	{
		this.chart = chart;
	}
	
	@Override
	public final void onDrawLineStarted()
	{
		this.chart.listener.onStartDrawLineComplete();
	}
}
