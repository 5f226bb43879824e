package com.lannevio.chart.library;

import android.util.Log;

/*
 * This class is a front facing class for the Aroon (Aroon Up and Aroon Down) indicator.
 *
 * Requires "Open", "High", "Low" and "Close" Data Series input
 *
 */
public final class AroonIndicator extends BaseIndicator{

	public int period;

	public AroonIndicator(){
		this(0);
		period = 14;
	}

	public AroonIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		if(dataset.getSeries("Open")==null) Log.e("TAAroonOscillator", "Data series 'Open' not found.");
		else if(dataset.getSeries("High")==null) Log.e("TAAroonOscillator", "Data series 'High' not found.");
		else if(dataset.getSeries("Low")==null) Log.e("TAAroonOscillator", "Data series 'Low' not found.");
		else if(dataset.getSeries("Close")==null) Log.e("TAAroonOscillator", "Data series 'Close' not found.");
		else{
			int p = this.period;
			// Zero or a period above maxPeriod is rejected. Note that this class logs under
			// TAAroonOscillator, while AroonOscillator logs under TAAroon.
			if((p==0)||(p>maxPeriod)) Log.e("TAAroonOscillator", "Invalid period value " + p);
			else{
			IndicatorLibrary technicalIndicator = new IndicatorLibrary();
			result = IndicatorLibrary.aroon(cursor, dataset, p);
			}
		}
	}

	@Override
	public final String[] getSeriesNames(){
		// Two names here, against one in AroonOscillator, for the same aroon call.
		return new String[] { "Aroon Up", "Aroon Down" };
	}

}
