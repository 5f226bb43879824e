package com.lannevio.chart.library;

import android.util.Log;

/**
 * This class is a front facing class for the Chande Momentum Oscillator (CMO) indicator,
 * calculated on the first series of the dataset.
 *
 */
public final class ChandeMomentumOscillatorIndicator extends BaseIndicator{

	public int period;

	public ChandeMomentumOscillatorIndicator(){
		this(0);
		period = 14;
	}

	public ChandeMomentumOscillatorIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		int p = this.period;
		// A period of zero or one above maxPeriod is logged, and the first series is left
		// unprocessed.
		if((p == 0)||(p > maxPeriod)) Log.e("TAChandeMomentumOscillator", "Invalid period value " + p);
		else{

			DatasetSeries values = this.dataset.getSeries(this.dataset.getFirstName());
			IndicatorLibrary technicalIndicator = new IndicatorLibrary();
			result = IndicatorLibrary.chandeMomentumOscillator(cursor, values, p, "Indicator");
		}
	}
}
