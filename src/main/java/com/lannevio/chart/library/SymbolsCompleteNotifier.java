/*
 * Delivers the loaded symbol list to the controller's listener on the UI thread as a String array;
 * the listener must be set before this runs.
 */
package com.lannevio.chart.library;

import java.util.ArrayList;

final class SymbolsCompleteNotifier implements Runnable
{
	final SymbolsLoadTask task;
	final ArrayList symbols;
	
	SymbolsCompleteNotifier(SymbolsLoadTask task, ArrayList symbols)
	{
		this.task = task;
		this.symbols = symbols;
	}
	
	@Override
	public final void run()
	{
		task.controller.listener.onGetAvailableSymbolsComplete((String[]) symbols.toArray(new String[symbols.size()]));
	}
}
