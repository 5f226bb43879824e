/*
 * Runnable posted to the UI thread that reports a failed series change to the controller's
 * listener, if one is set.
 */
package com.lannevio.chart.library;

final class ChangeFailedNotifier implements Runnable
{
	final ChartSeriesController controller;
	
	ChangeFailedNotifier(ChartSeriesController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public final void run()
	{
		if (controller.listener != null)
			controller.listener.onChangeSeriesFail();
	}
}
