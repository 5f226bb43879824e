package com.lannevio.chart.library;

import android.util.Log;

/**
 * This class is a front facing class for the Accumulative Swing Index (ASI) indicator.
 * Requires "Open", "High", "Low" and "Close" data series; the limit move value must be
 * greater than 0.
 *
 */
public final class AccumulativeSwingIndexIndicator extends BaseIndicator{
	public float limitMove;

	public AccumulativeSwingIndexIndicator(){
		this(0);
		limitMove = 1F;
	}

	public AccumulativeSwingIndexIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		// Only the first missing series is logged. In that case result is left as it was before.
		if(dataset.getSeries("Open")==null) Log.e("TAAccumulativeSwingIndex", "Data series 'Open' not found.");
		else if(dataset.getSeries("High")==null) Log.e("TAAccumulativeSwingIndex", "Data series 'High' not found.");
		else if(dataset.getSeries("Low")==null) Log.e("TAAccumulativeSwingIndex", "Data series 'Low' not found.");
		else if(dataset.getSeries("Close")==null) Log.e("TAAccumulativeSwingIndex", "Data series 'Close' not found.");
		else{
			float lM = this.limitMove;
			// The limit move must be strictly positive. Zero is rejected.
			if(lM<=0F)Log.e("TAAccumulativeSwingIndex", "Invalid Limit Move Value value " + lM + ". Value should be greater then 0.");
			else{
			TechnicalIndicators technicalIndicator = new TechnicalIndicators();
			result = TechnicalIndicators.accumulativeSwingIndex(cursor, dataset, lM, "Indicator");
			}
		}
	}

}
