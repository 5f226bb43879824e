/*
 * Base controller that loads price series for one panel from the data source given by sourceName
 * and sourceId. changeSeries, setSecondSeries and getAvailableSymbols each start a worker thread
 * running SeriesChangeTask, SecondSeriesTask or SymbolsLoadTask. Those tasks rebuild provider and
 * fill primarySeries or secondarySeries, then call back into onSeriesLoaded or onSecondSeries, or
 * post notifiers to the UI thread through activity. startLoading runs a SeriesLoader whose active
 * flag changeSeries clears and SeriesChangeTask sets again once the new data has arrived.
 */
package com.lannevio.chart.library;

import android.app.Activity;

import com.lannevio.chart.library.ChartController;
import com.lannevio.chart.library.ChartControllerListener;
import com.lannevio.chart.library.Plot;
import com.lannevio.chart.library.TimeRange;
import com.lannevio.chart.library.TimeScale;

public abstract class ChartSeriesController implements TickListener, ChartController
{
	final String sourceName;
	final int sourceId;
	SeriesDataProvider provider;

	SeriesLoader loader;
	
	protected PriceSeries primarySeries = null;
	protected PriceSeries secondarySeries = null;
	protected Plot plotType = Plot.Candle;
	protected int offset;
	protected TimeRange timeRange = null;
	protected TimeScale timeScale = TimeScale.Daily;
	protected int timeScaleValue;
	protected int width;
	
	/**
	 * Set by changeSeries: true when the requested symbol differs from currentSymbol, and false
	 * when the same symbol is requested again, for example when only the time scale changes.
	 */
	boolean seriesChanged = false;
	
	protected final Activity activity;
	protected final int panelIndex;
	
	/**
	 * -1 means no override; getLatestPrice then falls back to the last primary close.
	 */
	protected double latestPriceOverride;
	protected ChartControllerListener listener;
	/**
	 * Passed to each SeriesLoader that startLoading creates.
	 */
	private final int sampleCount;

	protected String currentSymbol = "";
	
	public ChartSeriesController(Activity activity,
			int panelIndex, String sourceName, int sourceId, int sampleCount)
	{		
		this.sampleCount = sampleCount;
		this.activity = activity;
		this.sourceName = sourceName;
		this.sourceId = sourceId;
		this.panelIndex = panelIndex;
		
		this.latestPriceOverride = -1;
		
		// initialize the chart object
		try
		{
			// initialize is abstract and runs here, during construction; any exception is printed
			// and construction carries on.
			initialize();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public ChartSeriesController(Activity activity,
			int panelIndex, String sourceName, int sourceId)
	{
		// Passes sourceId + 1 as the sample count.
		this(activity, panelIndex, sourceName, sourceId, sourceId + 1);		
	}
		
	protected abstract void onSeriesLoaded(String symbol, int timeScale, int length);
	protected abstract void onSecondSeries(String symbol);

	/**
	 * Each call creates a new SeriesLoader on its own thread and replaces the reference in loader;
	 * the loader reports ticks back to this controller.
	 */
	protected final void startLoading()
	{
		// load the data asynchronously
		loader = new SeriesLoader(this.sourceName, this.sampleCount);
		loader.tickListener = this;
		new Thread(loader).start();
	}
	
	protected void stopLoading()
	{
		// ticks stop reaching this controller
		if (loader != null)
			loader.active = false;
	}
	
	public final void setListener(ChartControllerListener listener)
	{
		this.listener = listener;
	}
	
	protected abstract void initialize();
	
	protected final void notifyChangeSeriesComplete()
	{
		if (listener != null)
			listener.onChangeSeriesComplete();	
	}

	@Override
	public void changeSeries(String symbol, TimeScale timeScale)
	{
		try
		{			
			// A null symbol or scale returns without any listener callback.
			if (symbol == null || timeScale == null)
				return;
			
			if (symbol.equals(this.currentSymbol))
				seriesChanged = false;
			else
				seriesChanged = true;
			
			this.currentSymbol = symbol;
			this.timeScale = timeScale;
			this.timeScaleValue = this.timeScale.getIntValue();
						
			// Pauses the running loader and points it at the new symbol; SeriesChangeTask turns it
			// back on only when the new series has bars.
			if (this.loader != null)
			{
				this.loader.active = false;
				this.loader.symbol = symbol;
			}			
						
			// Loading runs off the calling thread; the result arrives through onSeriesLoaded, or
			// through onChangeSeriesFail posted to the UI thread.
			new Thread(new SeriesChangeTask(this, symbol)).start();	
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A failure while starting the change is reported on the UI thread through
			// ChangeFailedNotifier.
			activity.runOnUiThread(new ChangeFailedNotifier(this));
		}
	}
	
	protected final void notifySecondSeriesComplete()
	{
		if (listener != null)
			listener.onSetSecondSeriesComplete();	
	}
	
	@Override
	public void setSecondSeries(final String symbol)
	{
		try
		{
			// A null symbol goes straight to onSecondSeries on the calling thread, without loading
			// anything.
			if (symbol == null)
			{
				onSecondSeries(symbol);
			}
			else
			{
				new Thread(new SecondSeriesTask(this, symbol)).start();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void getAvailableSymbols()
	{
		new Thread(new SymbolsLoadTask(this)).start();
	}
	
	@Override
	public double getLatestPrice()
	{
		// Stays -1 when there is no override and no primary close; e.g. closes [10.5, 11.0] give
		// 11.0.
		double latestPrice = -1;
		
		if (latestPriceOverride != -1)
			latestPrice = latestPriceOverride;
		else if (this.primarySeries != null && this.primarySeries.closes.size() > 0)		
			latestPrice = (Double)this.primarySeries.closes.get(this.primarySeries.closes.size() - 1);
		
		return latestPrice;
	}
	
	@Override
	public boolean isDataLoaded()
	{
		return primarySeries != null;
	}
	
	@Override
	public void release()
	{
		// Closes the loader's connection if there is one, ignoring errors, then releases whichever
		// provider a task created last.
		if (this.loader != null)
		{
			try
			{
				if (this.loader.connection != null)
					this.loader.connection.close();
			}
			catch (Exception e)
			{
			}
		}
		
		if (this.provider != null)
			this.provider.release();
	}
}
