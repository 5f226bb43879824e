package com.lannevio.chart.library;

import android.util.Log;

/**
 * This class is a front facing class for the Detrended Price Oscillator indicator,
 * calculated on the first series of the dataset.
 *
 */
public final class DetrendedPriceOscillatorIndicator extends BaseIndicator{

	public int period;
	public int shift;

	public DetrendedPriceOscillatorIndicator(){
		this(0);
		period = 20;
		shift = 1;
	}

	public DetrendedPriceOscillatorIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();
		int p = this.period;
		// A period of zero or one above maxPeriod is logged. The shift check does not block the
		// calculation.
		if((p == 0)||(p > maxPeriod)) Log.e("TADetrendedPriceOscillator", "Invalid period value " + p);
		else{
			int s = this.shift;
			validate(s);

			DatasetSeries values = this.dataset.getSeries(this.dataset.getFirstName());
			IndicatorLibrary technicalIndicator = new IndicatorLibrary();
			result = IndicatorLibrary.detrendedPriceOscillator(cursor, values, p, s, "Indicator");
		}
	}
}
