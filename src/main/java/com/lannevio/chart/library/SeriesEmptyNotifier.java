/*
 * Posted to the UI thread when SeriesChangeTask gets no bars; tells the controller's listener, if
 * set, that the change failed.
 */
package com.lannevio.chart.library;

final class SeriesEmptyNotifier implements Runnable
{
	final SeriesChangeTask task;
	
	SeriesEmptyNotifier(SeriesChangeTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		if (task.controller.listener != null)
			task.controller.listener.onChangeSeriesFail();
	}
}
