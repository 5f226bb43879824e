package com.lannevio.chart.library;

import android.util.Log;

/**
 * This class is a front facing class for the Average Directional Movement Index and
 * the Directional Indicators (DI+ and DI-).
 * Requires "Open", "High", "Low" and "Close" data series.
 *
 */
public final class DmiIndicator extends BaseIndicator{


	public int period;

	public DmiIndicator(){
		this(0);
		period = 14;
	}

	public DmiIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		if(dataset.getSeries("Open")==null) Log.e("TADirectionalMovementSystem", "Data series 'Open' not found.");
		else if(dataset.getSeries("High")==null) Log.e("TADirectionalMovementSystem", "Data series 'High' not found.");
		else if(dataset.getSeries("Low")==null) Log.e("TADirectionalMovementSystem", "Data series 'Low' not found.");
		else if(dataset.getSeries("Close")==null) Log.e("TADirectionalMovementSystem", "Data series 'Close' not found.");
		else{
			int p = this.period;
			// A period of zero or one above maxPeriod is logged, and result keeps its earlier
			// value.
			if((p==0)||(p>maxPeriod)) Log.e("TADirectionalMovementSystem", "Invalid period value " + p);
			else{
			IndicatorLibrary technicalIndicator = new IndicatorLibrary();
			result = IndicatorLibrary.directionalMovementIndex(cursor, dataset, p);
			}
		}
	}

	@Override
	public final String[] getSeriesNames(){
		// Lists the three series names this indicator is expected to expose, in this order.
		return new String[] { "ADX", "DI+", "DI-" };
	}

}
