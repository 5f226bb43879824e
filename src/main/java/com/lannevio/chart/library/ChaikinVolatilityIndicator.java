/*
 * Computes Chaikin Volatility from the chart's Open, High, Low and Close. After BaseIndicator
 * fills the dataset and cursor, calculate checks the series, the period and the rate of change in
 * turn. Only when all pass does it hand them, with the shift, to
 * IndicatorLibrary.chaikinVolatility, whose Dataset getOutput turns into lines.
 */
package com.lannevio.chart.library;

import android.util.Log;

/*
 * This class is a front facing class for the Chaikin Volatility (CV) indicator.
 *
 * Requires "Open", "High", "Low" and "Close" Data Series input
 *
 */
public final class ChaikinVolatilityIndicator extends BaseIndicator{

	public int period;
	public int rateOfChange;
	public int shift;

	public ChaikinVolatilityIndicator(){
		this(0);
		period = 10;
		rateOfChange = 10;
		shift = 2;
	}

	public ChaikinVolatilityIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		if(dataset.getSeries("Open")==null) Log.e("TAChaikinVolatility", "Data series 'Open' not found.");
		else if(dataset.getSeries("High")==null) Log.e("TAChaikinVolatility", "Data series 'High' not found.");
		else if(dataset.getSeries("Low")==null) Log.e("TAChaikinVolatility", "Data series 'Low' not found.");
		else if(dataset.getSeries("Close")==null) Log.e("TAChaikinVolatility", "Data series 'Close' not found.");
		else{
			int p = this.period;
			if((p==0)||(p>maxPeriod)) Log.e("TAChaikinVolatility", "Invalid period value " + p);
			else{
			int r = this.rateOfChange;
			// A rate of change of 0 or less is logged and stops the calculation, leaving result
			// null.
			if(r<=0) Log.e("TAChaikinVolatility", "Invalid rate of change value " + r);
			else{
			int s = this.shift;
			validate(s);
			IndicatorLibrary technicalIndicator = new IndicatorLibrary();
			result = IndicatorLibrary.chaikinVolatility(cursor, dataset, p, r, s, "Indicator");
			}
			}
		}
	}
}
