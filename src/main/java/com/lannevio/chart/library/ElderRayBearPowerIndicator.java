/*
 * Computes Elder ray bear power by passing the period and shift to IndicatorLibrary.bullBearPower,
 * after checking that Open, High, Low and Close exist and that the period is neither 0 nor above
 * maxPeriod. A failed check only logs and leaves result unassigned.
 */
package com.lannevio.chart.library;

import android.util.Log;

/**
 * This class is a front facing class for the Elder Ray Bear Power indicator.
 * Requires "Open", "High", "Low" and "Close" data series.
 *
 */

public final class ElderRayBearPowerIndicator extends BaseIndicator{

	public int period;
	public int shift;

	public ElderRayBearPowerIndicator(){
		this(0);
		// The defaults of period 13 and shift 2 match the fixed arguments the bull power indicator
		// passes to the same library call.
		period = 13;
		shift = 2;
	}

	public ElderRayBearPowerIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		if(dataset.getSeries("Open")==null) Log.e("TAElderRayBearPower", "Data series 'Open' not found.");
		else if(dataset.getSeries("High")==null) Log.e("TAElderRayBearPower", "Data series 'High' not found.");
		else if(dataset.getSeries("Low")==null) Log.e("TAElderRayBearPower", "Data series 'Low' not found.");
		else if(dataset.getSeries("Close")==null) Log.e("TAElderRayBearPower", "Data series 'Close' not found.");
		else{
			int p = this.period;
			if((p==0)||(p>maxPeriod)) Log.e("TAElderRayBearPower", "Invalid period value " + p);
			else{
			int s = this.shift;
			validate(s);
			IndicatorLibrary technicalIndicator = new IndicatorLibrary();
			result = IndicatorLibrary.bullBearPower(cursor, dataset, p, s);
			}
		}
	}

	@Override
	public final String[] getSeriesNames(){
		// One series name is reported, so the bull and bear indicators differ here only in this
		// name and in their period and shift sources.
		return new String[] { "Bear Power" };
	}
}
