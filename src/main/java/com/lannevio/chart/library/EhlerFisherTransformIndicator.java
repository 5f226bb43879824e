/*
 * Computes the Ehler Fisher transform over the whole dataset through
 * IndicatorLibrary.fisherTransform, labelling the output "Indicator". It first checks that the
 * Open, High, Low and Close series exist and that the period is neither 0 nor above maxPeriod.
 * Each failed check only logs under one tag and leaves result unassigned.
 */
package com.lannevio.chart.library;

import android.util.Log;

/**
 * This class is a front facing class for the Ehler Fisher Transform indicator.
 * Requires "Open", "High", "Low" and "Close" data series.
 *
 */
public final class EhlerFisherTransformIndicator extends BaseIndicator{

	public int period;

	public EhlerFisherTransformIndicator(){
		// The range passed is 0 and the period becomes 10; the int constructor leaves period at 0,
		// which calculate rejects until a caller sets it.
		this(0);
		period = 10;
	}

	public EhlerFisherTransformIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		if(dataset.getSeries("Open")==null) Log.e("TAEhlerFisherTransform", "Data series 'Open' not found.");
		else if(dataset.getSeries("High")==null) Log.e("TAEhlerFisherTransform", "Data series 'High' not found.");
		else if(dataset.getSeries("Low")==null) Log.e("TAEhlerFisherTransform", "Data series 'Low' not found.");
		else if(dataset.getSeries("Close")==null) Log.e("TAEhlerFisherTransform", "Data series 'Close' not found.");
		else{
			int p = this.period;
			if((p==0)||(p>maxPeriod)) Log.e("TAEhlerFisherTransform", "Invalid period value " + p);
			else{
			IndicatorLibrary technicalIndicator = new IndicatorLibrary();
			result = IndicatorLibrary.fisherTransform(cursor, dataset, p, "Indicator");
			}
		}
	}
}
