/*
 * On failure it reports a one-element array holding an empty string through the same completion
 * callback, so listeners get no separate failure event.
 */
package com.lannevio.chart.library;

final class SymbolsFailedNotifier implements Runnable
{
	final SymbolsLoadTask task;
	
	SymbolsFailedNotifier(SymbolsLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		task.controller.listener.onGetAvailableSymbolsComplete(new String[] {""});
	}
}
