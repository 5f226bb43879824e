/*
 * Computes an Aroon-based oscillator line from the chart's bars. calculate builds the dataset
 * through BaseIndicator, checks the four price series and the period, then stores the Dataset from
 * IndicatorLibrary.aroon in result. getOutput keeps only the series named Aroon Oscillator.
 */
package com.lannevio.chart.library;

import android.util.Log;

/*
 * This class is a front facing class for the Aroon Oscillator indicator.
 *
 * Requires "Open", "High", "Low" and "Close" Data Series input
 *
 */
public final class AroonOscillatorIndicator extends BaseIndicator{

	public int period;

	public AroonOscillatorIndicator(){
		// A range of 0 sets no limit, so maxPeriod becomes the bar count; with 30 bars the default
		// 14 passes.
		this(0);
		period = 14;
	}

	public AroonOscillatorIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		if(dataset.getSeries("Open")==null) Log.e("TAAroon", "Data series 'Open' not found.");
		else if(dataset.getSeries("High")==null) Log.e("TAAroon", "Data series 'High' not found.");
		else if(dataset.getSeries("Low")==null) Log.e("TAAroon", "Data series 'Low' not found.");
		else if(dataset.getSeries("Close")==null) Log.e("TAAroon", "Data series 'Close' not found.");
		else{
			int p = this.period;
			// A period of 0 or above maxPeriod is only logged; result stays null from
			// super.calculate, so getOutput returns null.
			if((p==0)||(p>maxPeriod)) Log.e("TAAroon", "Invalid period value " + p);
			else{
			IndicatorLibrary technicalIndicator = new IndicatorLibrary();
			result = IndicatorLibrary.aroon(cursor, dataset, p);
			}
		}
	}

	@Override
	public final String[] getSeriesNames(){
		return new String[] { "Aroon Oscillator" };
	}

}
