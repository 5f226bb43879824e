package com.lannevio.chart.library;

import android.util.Log;

/**
 * This class is a front facing class for the Chande Forecast Oscillator indicator, calculated
 * on the first series of the dataset.
 *
 */
public final class ChandeForecastOscillatorIndicator extends BaseIndicator{

	public int period;

	public ChandeForecastOscillatorIndicator(){
		this(0);
		period = 14;
	}

	public ChandeForecastOscillatorIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		int p = this.period;
		// A period of zero or one above maxPeriod is logged, and the first series is left
		// unprocessed.
		if((p == 0)||(p > maxPeriod)) Log.e("TAChandeForecastOscillator", "Invalid period value " + p);
		else{
			DatasetSeries values = this.dataset.getSeries(this.dataset.getFirstName());

			IndicatorLibrary technicalIndicator = new IndicatorLibrary();
			result = IndicatorLibrary.forecastOscillator(cursor, values, p, "Indicator");
		}
	}
}
