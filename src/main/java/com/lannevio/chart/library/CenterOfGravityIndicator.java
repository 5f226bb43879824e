package com.lannevio.chart.library;

import android.util.Log;

/**
 * This class is a front facing class for the Center of Gravity indicator, calculated on the
 * first series of the dataset.
 *
 */
public final class CenterOfGravityIndicator extends BaseIndicator{

	public int period;

	public CenterOfGravityIndicator(){
		this(0);
		period = 10;
	}

	public CenterOfGravityIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();

		int p = this.period;
		// A period of zero or one above maxPeriod is logged, and nothing is computed.
		if((p == 0)||(p > maxPeriod)) Log.e("TACenterOfGravity", "Invalid period value " + p);
		else{
			DatasetSeries values = this.dataset.getSeries(this.dataset.getFirstName());

			IndicatorLibrary technicalIndicator = new IndicatorLibrary();
			result = IndicatorLibrary.centerOfGravity(cursor, values, p, "Indicator");
		}
	}
}
