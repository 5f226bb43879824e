/*
 * Loads the primary series for symbol on a worker thread, using a new SeriesDataProvider at the
 * controller's timeScaleValue. On success it resumes the tick loader and calls onSeriesLoaded;
 * otherwise it posts a failure notifier to the UI thread.
 */
package com.lannevio.chart.library;

final class SeriesChangeTask implements Runnable
{
	final ChartSeriesController controller;
	final String symbol;
	
	SeriesChangeTask(ChartSeriesController controller, String symbol)
	{
		this.controller = controller;
		this.symbol = symbol;
	}
	
	@Override
	public final void run()
	{
		try
		{
			controller.provider = new SeriesDataProvider(controller.activity, controller.sourceName, controller.sourceId);
			if (controller.primarySeries == null)
				controller.primarySeries = controller.provider.getSeries(symbol, controller.timeScaleValue);
			else
			{
				// An existing primarySeries is refilled in place, list by list, so holders of that
				// object see the new bars; name and length are copied as well.
				PriceSeries series = controller.provider.getSeries(symbol, controller.timeScaleValue);
				
				// copy the content into the primary series
				controller.primarySeries.name = series.name;
				controller.primarySeries.length = series.length;
				
				controller.primarySeries.highs.clear();
				controller.primarySeries.highs.addAll(series.highs);
				controller.primarySeries.lows.clear();
				controller.primarySeries.lows.addAll(series.lows);			
				controller.primarySeries.volumes.clear();
				controller.primarySeries.volumes.addAll(series.volumes);
				controller.primarySeries.closes.clear();
				controller.primarySeries.closes.addAll(series.closes);
				controller.primarySeries.opens.clear();
				controller.primarySeries.opens.addAll(series.opens);
				controller.primarySeries.dates.clear();
				controller.primarySeries.dates.addAll(series.dates);
			}
			
			if (controller.primarySeries != null && controller.primarySeries.opens.size() > 0)
			{
				// Turns the loader that changeSeries paused back on before onSeriesLoaded runs on
				// this worker thread.
				if (controller.loader != null)
						controller.loader.active = true;
					
					controller.onSeriesLoaded(symbol, controller.timeScaleValue, controller.primarySeries.length);
			}
			else
			{
				// A missing or empty series is reported as onChangeSeriesFail on the UI thread.
				controller.activity.runOnUiThread(new SeriesEmptyNotifier(this));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception, including one thrown from onSeriesLoaded, ends in the same failure
			// callback on the UI thread.
			controller.activity.runOnUiThread(new SeriesErrorNotifier(this));
		}
	}
}
