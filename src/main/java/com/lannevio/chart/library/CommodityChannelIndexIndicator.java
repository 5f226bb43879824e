/*
 * Computes the Commodity Channel Index from the chart's four price series through
 * TechnicalIndicators.commodityChannelIndex once the series and period checks pass.
 */
package com.lannevio.chart.library;

import android.util.Log;

/**
 * This class is a front facing class for the Commodity Channel Index indicator.
 * Requires "Open", "High", "Low" and "Close" data series.
 *
 */
public final class CommodityChannelIndexIndicator extends BaseIndicator{

	public int period;

	public CommodityChannelIndexIndicator(){
		// A range of 0 sets no limit, so maxPeriod is the bar count; with 15 bars the default
		// period 20 fails the check below and nothing is computed.
		this(0);
		period = 20;
	}

	public CommodityChannelIndexIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		if(dataset.getSeries("Open")==null) Log.e("TACommodityChannelIndex", "Data series 'Open' not found.");
		else if(dataset.getSeries("High")==null) Log.e("TACommodityChannelIndex", "Data series 'High' not found.");
		else if(dataset.getSeries("Low")==null) Log.e("TACommodityChannelIndex", "Data series 'Low' not found.");
		else if(dataset.getSeries("Close")==null) Log.e("TACommodityChannelIndex", "Data series 'Close' not found.");
		else{
			int p = this.period;
			if((p==0)||(p>maxPeriod)) Log.e("TACommodityChannelIndex", "Invalid period value " + p);
			else{
			TechnicalIndicators technicalIndicator = new TechnicalIndicators();
			// getSeriesNames is not overridden, so getOutput shows every series of this result
			// except the one at index 0.
			result = TechnicalIndicators.commodityChannelIndex(cursor, dataset, p, "Indicator");
			}
		}
	}

}
