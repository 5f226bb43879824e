package com.lannevio.chart.library;

import android.util.Log;

/**
 * This class is a front facing class for the Bollinger Bands indicator, calculated on the
 * first series of the dataset. The standard deviations value must be in the [0..10] range.
 *
 */
public final class BollingerIndicator extends BaseIndicator{

	public int type;
	public int period;
	public float deviations;

	public BollingerIndicator(){
		this(0);
		type = 1;
		period = 20;
		deviations = 2F;
		overlay = true;
	}

	public BollingerIndicator(int range){
		super(range);
	}

	@Override
	public final void calculate(){
		super.calculate();

		int p = this.period;
		if((p == 0)||(p > maxPeriod)) Log.e("TABollingerBands", "Invalid period value " + p);
		else{
			float dev = this.deviations;
			// The deviations value must lie in the closed range 0 to 10.
			if((dev < 0F)||(dev>10)) Log.e("TABollingerBands", "Invalid Standard Deviations value " + dev + ". Value should be in [0..10] range");
			else{
				int t = this.type;
				// An invalid type stops the calculation and leaves result unchanged.
				if(!this.validate(t)) return;
				DatasetSeries data = this.dataset.getSeries(this.dataset.getFirstName());

				Bands bands = new Bands();
				// The cast truncates the deviations value. For example, 2.5 is passed on as 2.
				result = Bands.BollingerBands(cursor, data, p,(int) dev, t);
			}
		}
	}

	@Override
	public final String[] getSeriesNames(){
		return new String[] {
			"Bollinger Band Top",
			"Bollinger Band Median",
			"Bollinger Band Bottom"
		};
	}
}
