/*
 * Loads all sessions from a new SeriesDataProvider, orders their symbol keys by each session's
 * index, and posts the list to the UI thread. Any error posts SymbolsFailedNotifier instead.
 */
package com.lannevio.chart.library;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

final class SymbolsLoadTask implements Runnable
{
	final ChartSeriesController controller;
	
	SymbolsLoadTask(ChartSeriesController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public final void run()
	{
		try
		{
			controller.provider = new SeriesDataProvider(controller.activity, controller.sourceName, controller.sourceId);
			controller.provider.loadData(null, null, -1);	

			// get the maximum index
			int maxIndex = Integer.MIN_VALUE;
			
			for (Map.Entry session : (Set<Map.Entry>) controller.provider.sessions.entrySet())
				maxIndex = ((TradingSession) session.getValue()).index > maxIndex ? ((TradingSession) session.getValue()).index : maxIndex;

			// The array is sized by the largest index; e.g. indexes 0, 2 and 5 give six slots,
			// three of which stay null and are skipped below. When two sessions share an index,
			// only the one seen last is kept. With no sessions maxIndex stays MIN_VALUE, the size
			// is negative, and the resulting exception sends control to the failure notifier.
			String[] sessionNames = new String[maxIndex + 1];

			// then sort the symbol list on the index
			for (Map.Entry session : (Set<Map.Entry>) controller.provider.sessions.entrySet())
			{
				sessionNames[((TradingSession) session.getValue()).index] = (String) session.getKey();
			}		
			
			ArrayList list = new ArrayList();
			
			// add to the list if it is not null
			for (String symbol : sessionNames)
				if (symbol != null)
					list.add(symbol);			
			
			controller.activity.runOnUiThread(new SymbolsCompleteNotifier(this, list));					
		}
		catch(Exception e)
		{
			e.printStackTrace();
			controller.activity.runOnUiThread(new SymbolsFailedNotifier(this));
		}		
	}
}
