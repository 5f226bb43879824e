/*
 * Loads the secondary series for symbol on a worker thread, using a new SeriesDataProvider and the
 * controller's current timeScaleValue, and calls onSecondSeries when the series has bars.
 */
package com.lannevio.chart.library;

final class SecondSeriesTask implements Runnable
{
	final ChartSeriesController controller;
	final String symbol;
	
	SecondSeriesTask(ChartSeriesController controller, String symbol)
	{
		this.controller = controller;
		this.symbol = symbol;
	}
	
	@Override
	public final void run()
	{
		try
		{
			// Replaces controller.provider on every run, so release() acts on whichever provider
			// was created last.
			controller.provider = new SeriesDataProvider(controller.activity, controller.sourceName, controller.sourceId);
			if (controller.secondarySeries == null)
				controller.secondarySeries = controller.provider.getSeries(symbol, controller.timeScaleValue);
			else
			{
				// An existing secondary series is refilled in place rather than replaced, so any
				// code holding that PriceSeries object sees the new bars.
				PriceSeries series = controller.provider.getSeries(symbol, controller.timeScaleValue);
				
				// copy the content into the secondary series
				controller.secondarySeries.name = series.name;
				controller.secondarySeries.length = series.length;
				
				controller.secondarySeries.highs.clear();
				controller.secondarySeries.highs.addAll(series.highs);
				controller.secondarySeries.lows.clear();
				controller.secondarySeries.lows.addAll(series.lows);			
				controller.secondarySeries.volumes.clear();
				controller.secondarySeries.volumes.addAll(series.volumes);
				controller.secondarySeries.closes.clear();
				controller.secondarySeries.closes.addAll(series.closes);
				controller.secondarySeries.opens.clear();
				controller.secondarySeries.opens.addAll(series.opens);
				controller.secondarySeries.dates.clear();
				controller.secondarySeries.dates.addAll(series.dates);
			}
			
			// Nothing is reported when the series is missing or empty; onSecondSeries runs on this
			// worker thread.
			if (controller.secondarySeries != null && controller.secondarySeries.opens.size() > 0)
			{
				controller.onSecondSeries (symbol);
			}
		}
		catch(Exception e)
		{
			// Errors are only printed; no listener callback follows.
			e.printStackTrace();
		}	
	}
}
