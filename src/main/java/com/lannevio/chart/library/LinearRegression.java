/*
 * Fits a least-squares line to each sliding window of Periods values from source_series, with x
 * running 1 through Periods inside the window, and returns a Dataset of four series: slope,
 * intercept, forecast at x = Periods, and R squared. For each window the cursor is moved to the
 * window start and stepped through it, and it is seeked back to 1 before returning.
 */
package com.lannevio.chart.library;

public final class LinearRegression {
	
	
	private IndicatorBase helper;
	{
	 helper = new IndicatorBase();
	}
	
	public static Dataset linearRegression(SeriesCursor sc, DatasetSeries source_series, int Periods)
	{
		double[] x_array = new double[0];
		
		Dataset lr_ds = new Dataset();
		int position = sc.length;
		
		DatasetSeries slopeSeries = new DatasetSeries(position, "Slope");
		DatasetSeries interceptSeries = new DatasetSeries(position, "Intercept");
		DatasetSeries forecastSeries = new DatasetSeries(position, "Forecast");
		DatasetSeries rsquaredSeries = new DatasetSeries(position, "RSquared");
		int i = 1;
		sc.seek(i);
		
		int j = Periods;
		while (j < position + 1) {
			double[] tempX = new double[Periods + 1];
			
			for (int k = 0; k < x_array.length; k++)
			{
				tempX[k] = x_array[k];
			}
			
			// The window ending at j covers positions j - Periods + 1 through j; with Periods 5
			// and j 9 that is 5 through 9, stored in tempX[1] through tempX[5].
			sc.seek(j - Periods + 1);
			
			for (int m = 1; m < Periods + 1; m++)
			{
				tempX[m] = source_series.getValue(sc.position);
				sc.advance();
			}
			
			sc.seek(j);
			
			double Ax = 0.0;
			double Ay = 0.0;
			double Axx = 0.0;
			double Ayy = 0.0;
			double Axy = 0.0;
			
			for (int m = 1; m < Periods + 1; m++)
			{
				Ax += (double)m;
				Ay += tempX[m];
				Axx += (double)(m * m);
				Ayy += (tempX[m] * tempX[m]);
				Axy += (tempX[m] * m);
			}
			
			double Sxy = Axy - ((Ax * Ay) / Periods);
			double Sxx = Axx - ((Ax * Ax) / Periods);
			double beta1 =  Sxy / Sxx;
			// The intercept uses the mean x, Ax / Periods, so Periods 5 uses 3.
			double beta0 = Ay * (1.0 / Periods) - beta1 * (Ax / Periods);
			double Fc = beta0 + (beta1 * Periods);
			double rSquared = (Sxy * Sxy) / (Sxx *(Ayy - (Ay * Ay) / Periods));
			
			// The first window, ending at Periods, is computed but not stored, so results start at
			// position Periods + 1.
			if (j > Periods)
			{
				slopeSeries.setValue(j, beta1);
				interceptSeries.setValue(j, beta0);
				forecastSeries.setValue(j, Fc);
				rsquaredSeries.setValue(j, rSquared);
			}
			j++;
			sc.advance();
			
			x_array = tempX;
		}
		
		lr_ds.addSeries(slopeSeries);
		lr_ds.addSeries(interceptSeries);
		lr_ds.addSeries(forecastSeries);
		lr_ds.addSeries(rsquaredSeries);
		sc.seek(1);
		return lr_ds;
	}
}
