/*
 * Static indicator routines that read price series through a shared SeriesCursor and a Dataset or
 * DatasetSeries, and build a new Dataset holding one or more named result series addressed by
 * positions 1 through the cursor length. Several routines build on others: the accumulative swing
 * index sums swingIndex, and the stochastic oscillator and high-low range smooth through
 * MovingAverages. CCI, mass index, choppiness and regression bands draw on PriceIndicators,
 * MovingAverages or IndicatorLibrary. Many routines seek and advance the cursor, and several end
 * by seeking back to 1, so callers sharing the cursor should expect its position to change. Some
 * routines report invalid parameters on standard output and return null.
 */
package com.lannevio.chart.library;

public final class TechnicalIndicators {
	
	private IndicatorBase helper;
	{
	 helper = new IndicatorBase();
	}
	
	/**
	 * Computes base-10 log returns, takes their standard deviation over Periods through
	 * PriceIndicators, and scales each deviation by the square root of AnnualPeriods; with
	 * AnnualPeriods 252 the factor is about 15.87.
	 */
	public static Dataset historicalVolatility(SeriesCursor sc, DatasetSeries source_series, int Periods, int AnnualPeriods, int SmoothingType, String prefix)
	{
		Dataset hv_ds = new Dataset();
		
		PriceIndicators T = new PriceIndicators();
		// Compute the base-10 log of successive price ratios P(n) / P(n-1)
		
		int position = sc.length;
		
		DatasetSeries series = new DatasetSeries(position, "TEMP");
		for (int i = 2; i<position + 1; i++)
		{
			// Starts at 2 because each ratio needs the previous price; position 1 is not written
			// by this loop.
			series.setValue(i, Math.log10(source_series.getValue(i)/source_series.getValue(i-1)));
		}
		
		Dataset analysis_ds = PriceIndicators.standardDeviation(sc, series, Periods, SmoothingType, 1, "STDV");
		
		for (int i = 2; i<position + 1; i++)
		{
			// The TEMP series is reused: its log returns are overwritten by the scaled deviations,
			// and it is then renamed to prefix, so the result holds only the volatility.
			series.setValue(i, analysis_ds.getValue("STDV", i) * Math.sqrt(AnnualPeriods));
		}
		
		series.name = prefix;
		hv_ds.addSeries(series);
		return hv_ds;
	}
	
	
	/**
	 * Gives the absolute gap between a fast and a slow adaptive moving average, both built with
	 * 0.65 as the extra argument, as a percentage of the slow one; fast 102 against slow 100 gives
	 * 2.0.
	 */
	public static Dataset movingAverageSpread(SeriesCursor sc, DatasetSeries source_series, int fastPeriod, int slowPeriod, String prefix)
	{
		Dataset mas_ds = new Dataset();
		
		// get base array information
		int position = sc.length;
		
		DatasetSeries series = new DatasetSeries(position, prefix);
		MovingAverages T = new MovingAverages();
		
		DatasetSeries smc_fast = MovingAverages.adaptiveMovingAverage(sc, source_series, fastPeriod, 0.65, "x").getSeries("x");
		DatasetSeries smc_slow = MovingAverages.adaptiveMovingAverage(sc, source_series, slowPeriod, 0.65, "x").getSeries("x");
		
		// Compute MA Spread 
		for (int i = 1; i < position + 1; ++i)
		{
			series.setValue(i, 100.0 * (Math.abs(smc_fast.getValue(i) - smc_slow.getValue(i)) / smc_slow.getValue(i)));
		}
		
		// Assign zero value to leading values
		for (int i = 1; i < slowPeriod + 1; ++i)
		{
			// Runs after the full pass, so positions 1 through slowPeriod report 0 whatever the
			// averages held there.
			series.setValue(i, 0.0);
		}
		
		mas_ds.addSeries(series);
		
		return mas_ds;	
	}
	
	
	/**
	 * Seeds the average gain and loss from the first periods price changes, then updates both by
	 * exponential smoothing and turns their ratio into the index.
	 */
	public static Dataset relativeStrengthIndex(SeriesCursor sc, DatasetSeries source_series, int periods, String prefix)
	{
		Dataset rsi_ds = new Dataset();
		
		// Local Definitions
		double u, d;
		u = d = 0.0;
		double sum_u, sum_d;
		sum_u = sum_d = 0.0;
		double avg_u, avg_d;
		
		if ("".equals(prefix))
		{
			prefix = "RelativeStrengthIndex";
		}
		
		// get base array information
		int position = sc.length;
		
		// Sanity Check on Periods
		if ((periods <= 0) || (periods > position))
		{
			// An out-of-range period count is only reported on standard output; the calculation
			// still runs.
			System.out.println("Index.RelativeStrengthIndex: Invalid Periods");
		}
		
		// define remaining arrays
		DatasetSeries series = new DatasetSeries(position, prefix);
		DatasetSeries upSeries = new DatasetSeries(position,"AU");
		DatasetSeries downSeries = new DatasetSeries(position, "AD");
		
		// initialize cursor positions and seed first RS calculation
		sc.seek(2);
		
		// The cursor starts at 2 so each step compares a value with the one before it; after
		// periods advances and the retreat below, the cursor rests at periods + 1, where the seed
		// averages are stored.
		for (int i = 1; i < periods + 1; i++)
		{
			u = 0.0;
			d = 0.0;
			
			if (source_series.getValue(sc.position) > source_series.getValue(sc.position - 1))
			{
				u = source_series.getValue(sc.position) - source_series.getValue(sc.position - 1);
				sum_u += u;
			}
			else if (source_series.getValue(sc.position) < source_series.getValue(sc.position - 1))
			{
				d = source_series.getValue(sc.position - 1) - source_series.getValue(sc.position);
				sum_d += d;
			}
			sc.advance();
		}
		
			sc.retreat();
		
		// compute initial average up/down values
		avg_u = sum_u / periods;
		avg_d = sum_d / periods;
		upSeries.setValue(sc.position, avg_u);
		downSeries.setValue(sc.position, avg_d);
		
		double newAvg_u;
		double newAvg_d;
		
		
		
		// compute remaining average up/down values
		int i = periods + 3;
		// Each pass rescans the window ending at i - 1, but u and d are reset on every step, so
		// only the change from i - 2 to i - 1 reaches the update; results land at i - 1, from
		// periods + 2 through position.
		while (i < position + 2)
		{
			sc.seek(i - periods);
			for (int j = 1; j < periods + 1; j++)
			{
				u = 0.0;
				d = 0.0;
				if (source_series.getValue(sc.position) > source_series.getValue(sc.position - 1))
				{
					u = source_series.getValue(sc.position ) - source_series.getValue(sc.position - 1);
				}
				else if (source_series.getValue(sc.position) < source_series.getValue(sc.position - 1))
				{
					d = source_series.getValue(sc.position - 1) - source_series.getValue(sc.position);
				}
				sc.advance();
			}
			sc.retreat();
			
			// Smoothed update (previous * (periods - 1) + change) / periods: with periods 14, a
			// previous gain average of 1.0 and a gain of 2.8, the new average is 15.8 / 14, about
			// 1.129.
			newAvg_u = (upSeries.getValue(sc.position - 1) * (periods - 1) + u) / periods;
			newAvg_d = (downSeries.getValue(sc.position - 1) * (periods - 1) + d) / periods;
			
			upSeries.setValue(sc.position, newAvg_u);
			downSeries.setValue(sc.position, newAvg_d);           
			
				// RSI = 100 - 100 / (1 + avgUp / avgDown); averages 1.0 and 0.5 give 100 - 100 /
				// 3, about 66.67.
				series.setValue(sc.position, 100.0 - (100.0 / (1.0 + (newAvg_u / newAvg_d))));
			
			i++;
		}
		
		sc.seek(1);  // reset cursor to top of the list
		
		rsi_ds.addSeries(series);
		return rsi_ds;	
	}
	
	/**
	 * Expresses each close as a percentage change from the first close; with a first close of 50,
	 * a later close of 55 gives 10. Only positions 2 through position are written.
	 */
	public static Dataset performance(SeriesCursor sc, DatasetSeries close_series, String prefix)
	{
		Dataset perf_ds = new Dataset();
		
		if ("".equals(prefix))
		{
			prefix = "Performance";
		}
		
		// get base array information
		int position = sc.length;
		
		// define remaining arrays
		DatasetSeries series = new DatasetSeries(position, prefix);
		
		// initialize cursor positions
		sc.seek(2);
		double Pt = 0.0;
		double P0 = close_series.getValue(1);
		
		// compute percentage change relative to the first value
		int i = 2;
		while (i < position + 1)
		{
			Pt = close_series.getValue(sc.position);
			series.setValue(sc.position, (((Pt - P0) / P0) * 100));
			sc.advance();
			i++;
		}
		
		sc.seek(1);  // reset cursor to top of list
		
		perf_ds.addSeries(series);
		return perf_ds;	
	}
	
	/**
	 * Builds a swing index per bar from the previous bar's open and close (O1, C1), the current
	 * open and close (O2, C2) and the current high and low, scaled by limitMoveValue.
	 */
	public static Dataset swingIndex(SeriesCursor sc, Dataset input_ds, double limitMoveValue, String prefix)
	{
		// local definitions
		double T = 0.0;
		double K = 0.0;
		double R = 0.0;
		
		Dataset swing_ds = new Dataset();
		
		if ("".equals(prefix))
		{
			prefix = "SwingIndex";
		}
		
		// get base array information
		int position = sc.length;
		
		// sanity check on parameter ranges
		if (limitMoveValue < 0.0)
		{
			// A negative limit move is reported and null is returned instead of a Dataset.
			System.out.println("Index.SwingIndex: Invalid LimitMoveValue");
			swing_ds = null;
		}
		else
		{
			// define remaining arrays
			DatasetSeries series = new DatasetSeries(position, prefix);
			
			// initialize cursor positions and seed first swing index calculation
			sc.seek(2);
			double O1, O2, H1, H2, L1, L2, C1, C2;
			
			int i = 2;
			while (i < position + 1)
			{
				O1 = input_ds.getSeries("Open").getValue(sc.position - 1);
				O2 = input_ds.getSeries("Open").getValue(sc.position );
				H1 = input_ds.getSeries("High").getValue(sc.position);
				H2 = input_ds.getSeries("High").getValue(sc.position );
				L1 = input_ds.getSeries("Low").getValue(sc.position );
				L2 = input_ds.getSeries("Low").getValue(sc.position );
				C1 = input_ds.getSeries("Close").getValue(sc.position - 1);
				C2 = input_ds.getSeries("Close").getValue(sc.position);
				
				// T is the larger of the high-to-close and low-to-close distances, and 0 when they
				// are equal.
				if (Math.abs(H1 - C1) > Math.abs(L1 - C1))
				{
					T = Math.abs(H1 - C1);
				}
				else
				{
					{
						if (Math.abs(L1 - C1) > Math.abs(H1 - C1))
						{
							T = Math.abs(L1 - C1);
						}
						else
						{
							T = 0.0;
						}
					}
				}
				
				// R is declared outside the loop; one of these branches assigns it on every bar,
				// with ties taking the first branch that allows them.
				if ((Math.abs(H1 - C1) >= Math.abs(L1 - C1)) && (Math.abs(H1 - C1) >= Math.abs(H1 - L1)))
				{
					R = Math.abs(H1 - C1) - (0.5 * Math.abs(L1 - C1)) + (0.25 * Math.abs(C1 - O1));
				}
				else
				{
					if ((Math.abs(L1 - C1) > Math.abs(H1 - C1)) && (Math.abs(L1 - C1) >= Math.abs(H1 - L1)))
					{
						R = Math.abs(L1 - C1) - (0.5 * Math.abs(H1 - C1)) + (0.25 * Math.abs(C1 - O1));
					}
					else
					{
						if (Math.abs(H1 - L1) > Math.abs(H1 - C1))
						{
							if (Math.abs(H1 - L1) > Math.abs(L1 - C1))
							{
								R = Math.abs(H1 - L1) + (0.25 * Math.abs(C1 - O1));
							}
						}
					}
				}
				
				// Worked example with T 2, R 4, O1 10, C1 11, O2 11 and C2 12: the bracket is 0.25
				// + 0.5 + 1 = 1.75, so K = 2 * 87.5 / 4 = 43.75, stored as 8.75 for a limit move
				// of 5.
				K = T * ((50.0 * ((C1 - O1) * 0.25 + ((0.5 * (C2 - O2)) + (C2 - C1)))) / R);
				series.setValue(sc.position, K / limitMoveValue);
				
				sc.advance();
				
				i++;
			}
			
			sc.seek(1);   // reset cursor
			swing_ds.addSeries(series);
		}
		
		return swing_ds;
	}
	
	/**
	 * Builds %K as the smoothed distance of the close from the midpoint of the kperiod high-low
	 * range, relative to the smoothed half range, and optionally %D as a further average of %K.
	 */
	public static Dataset stochasticOscillator(SeriesCursor sc, Dataset input_ds, int kperiod, int kslowing, int skperiod, int sdperiod, int smoothSelection, int pricefieldSelection)
	{
		MovingAverages M = new MovingAverages();
		
		Dataset hr_ds = new Dataset();
		PriceIndicators T = new PriceIndicators();
		Dataset temp_ds = null;
		Dataset analysis_ds = null;
		
		double ABC = 0.0;
		// After this increment the slowing pass runs whenever the caller passes 1 or more, with a
		// window one longer than the value given.
		kslowing = kslowing + 1;
		
		// get base array information
		int position = sc.length;
		
		// define remaining output arrays
		DatasetSeries PercentK = new DatasetSeries(position, "%K");
		
		// ********************************************************************
		// define all of the unknown intermediate arrays
		// ********************************************************************
		analysis_ds = PriceIndicators.highestHigh(sc, input_ds.getSeries("High"), kperiod, "HHV");
		// The highest high and lowest low over kperiod bars are copied into local series before
		// analysis_ds is reassigned.
		DatasetSeries HHSeries = new DatasetSeries(position, "HHV");
		analysis_ds.copySeriesInto(HHSeries, "HHV");
		
		analysis_ds = PriceIndicators.lowestLow(sc, input_ds.getSeries("Low"), kperiod, "LLV");
		DatasetSeries LLSeries = new DatasetSeries(position, "LLV");
		analysis_ds.copySeriesInto(LLSeries, "LLV");
		
		analysis_ds = null;
		
		// ********************************************************************
		// define SC% calculation series: (HH - LL) and (CL - ((HH +LL) / 2))
		// ********************************************************************
		DatasetSeries HHLL = new DatasetSeries(position, "HHLL");
		
		for (int i = 1; i != position + 1; i++)
		{
			ABC = HHSeries.getValue(i) - LLSeries.getValue(i);
			HHLL.setValue(i, ABC);
		}
		
		DatasetSeries CHHLL = new DatasetSeries(position, "CHHLL");
		
		for (int j = 1; j != position + 1; j++)
		{
			// CHHLL is the close minus the range midpoint; a close of 105 with high 110 and low 90
			// gives 5.
			ABC = input_ds.getValue("Close", j) - (0.5 * (HHSeries.getValue(j) + LLSeries.getValue(j)));
			CHHLL.setValue(j, ABC);
		}
		
		// ********************************************************************
		// apply the selected smoothing type to the CHHLL and HHLL series
		// ********************************************************************
		
		if (kslowing > 1)
		{
			// smoothSelection maps 1 to simple, 2 to exponential, 3 to time series, 4 to variable
			// with no period, 5 to triangular, 6 to weighted and 7 to adaptive with 0.65; the
			// three blocks below repeat the same mapping.
			switch(smoothSelection)
			{
				case 1:
					temp_ds = MovingAverages.simpleMovingAverage(sc, CHHLL, kslowing, "CHHLL");
					break;
				case 2:
					temp_ds = MovingAverages.exponentialMovingAverage(sc, CHHLL, kslowing, "CHHLL");
					break;
				case 3:
					temp_ds = MovingAverages.timeSeriesMovingAverage(sc, CHHLL, kslowing, "CHHLL");
					break;
				case 4:
					temp_ds = MovingAverages.variableMovingAverage(sc, CHHLL, "CHHLL");
					break;
				case 5:
					temp_ds = MovingAverages.triangularMovingAverage(sc, CHHLL, kslowing, "CHHLL");
					break;
				case 6:
					temp_ds = MovingAverages.weightedMovingAverage(sc, CHHLL, kslowing, "CHHLL");
					break;
				case 7:
					temp_ds = MovingAverages.adaptiveMovingAverage(sc, CHHLL, kslowing, 0.65, "CHHLL");
					break;
				default:
					break;
			}
			
			temp_ds.copySeriesInto(CHHLL, "CHHLL");
			temp_ds = null;
		}
		
		// This pass smooths CHHLL as already overwritten by the slowing pass above, so the two
		// smoothings stack; HHLL is then treated the same way.
		if (skperiod > 1)
		{
			switch(smoothSelection)
			{
				case 1:
					temp_ds = MovingAverages.simpleMovingAverage(sc, CHHLL, skperiod, "CHHLL");
					break;
				case 2:
					temp_ds = MovingAverages.exponentialMovingAverage(sc, CHHLL, skperiod, "CHHLL");
					break;
				case 3:
					temp_ds = MovingAverages.timeSeriesMovingAverage(sc, CHHLL, skperiod, "CHHLL");
					break;
				case 4:
					temp_ds = MovingAverages.variableMovingAverage(sc, CHHLL, "CHHLL");
					break;
				case 5:
					temp_ds = MovingAverages.triangularMovingAverage(sc, CHHLL, skperiod, "CHHLL");
					break;
				case 6:
					temp_ds = MovingAverages.weightedMovingAverage(sc, CHHLL, skperiod, "CHHLL");
					break;
				case 7:
					temp_ds = MovingAverages.adaptiveMovingAverage(sc, CHHLL, skperiod, 0.65, "CHHLL");
					break;
				default:
					break;
			}
			
			temp_ds.copySeriesInto(CHHLL, "CHHLL");
			temp_ds = null;
		}
		
		if (kslowing > 1)
		{
			switch(smoothSelection)
			{
				case 1:
					temp_ds = MovingAverages.simpleMovingAverage(sc, HHLL, kslowing, "HHLL");
					break;
				case 2:
					temp_ds = MovingAverages.exponentialMovingAverage(sc, HHLL, kslowing, "HHLL");
					break;
				case 3:
					temp_ds = MovingAverages.timeSeriesMovingAverage(sc, HHLL, kslowing, "HHLL");
					break;
				case 4:
					temp_ds = MovingAverages.variableMovingAverage(sc, HHLL, "HHLL");
					break;
				case 5:
					temp_ds = MovingAverages.triangularMovingAverage(sc, HHLL, kslowing, "HHLL");
					break;
				case 6:
					temp_ds = MovingAverages.weightedMovingAverage(sc, HHLL, kslowing, "HHLL");
					break;
				case 7:
					temp_ds = MovingAverages.adaptiveMovingAverage(sc, HHLL, kslowing, 0.65, "HHLL");
					break;
				default:
					break;
			}
			
			temp_ds.copySeriesInto(HHLL, "HHLL");
			temp_ds = null;
		}
		
		if (skperiod > 1)
		{
			switch(smoothSelection)
			{
				case 1:
					temp_ds = MovingAverages.simpleMovingAverage(sc, HHLL, skperiod, "HHLL");
					break;
				case 2:
					temp_ds = MovingAverages.exponentialMovingAverage(sc, HHLL, skperiod, "HHLL");
					break;
				case 3:
					temp_ds = MovingAverages.timeSeriesMovingAverage(sc, HHLL, skperiod, "HHLL");
					break;
				case 4:
					temp_ds = MovingAverages.variableMovingAverage(sc, HHLL, "HHLL");
					break;
				case 5:
					temp_ds = MovingAverages.triangularMovingAverage(sc, HHLL, skperiod, "HHLL");
					break;
				case 6:
					temp_ds = MovingAverages.weightedMovingAverage(sc, HHLL, skperiod, "HHLL");
					break;
				case 7:
					temp_ds = MovingAverages.adaptiveMovingAverage(sc, HHLL, skperiod, 0.65, "HHLL");
					break;
				default:
					break;
			}
			
			temp_ds.copySeriesInto(HHLL, "HHLL");
			temp_ds = null;
		}
		
		// ********************************************************************
		// Compute %K as ((CL - ((HH + LL) / 2)) / ((HH - LL) / 2)) * 100%
		// ********************************************************************
		
		for (int k = kperiod + 1; k != position + 1; k++)
		{
			// %K = 100 * CHHLL / (HHLL / 2) from kperiod + 1 onward; with CHHLL 5 and HHLL 20 it
			// is 50. Earlier positions stay unwritten.
			double C = CHHLL.getValue(k);
			double HL = 0.5 * HHLL.getValue(k);
			
			// otherwise the previous value is carried forward
			if (C != HL && HL != 0.0)
			{
				ABC = 100.0 * (C / HL);
			}
			
			PercentK.setValue(k, ABC);
		}
		
		// Compute %D if required by smoothing %K
		if (sdperiod > 1)
		{
			{
				// %D uses pricefieldSelection with the same 1 to 7 mapping; case 7 has no break
				// but falls into default, which only breaks.
				switch(pricefieldSelection)
				{
					case 1:
						temp_ds = MovingAverages.simpleMovingAverage(sc, PercentK, sdperiod, "%D");
						break;
					case 2:
						temp_ds = MovingAverages.exponentialMovingAverage(sc, PercentK, sdperiod, "%D");
						break;
					case 3:
						temp_ds = MovingAverages.timeSeriesMovingAverage(sc, PercentK, sdperiod, "%D");
						break;
					case 4:
						temp_ds = MovingAverages.variableMovingAverage(sc, PercentK, "%D");
						break;
					case 5:
						temp_ds = MovingAverages.triangularMovingAverage(sc, PercentK, sdperiod, "%D");
						break;
					case 6:
						temp_ds = MovingAverages.weightedMovingAverage(sc, PercentK, sdperiod, "%D");
						break;
					case 7:
						temp_ds = MovingAverages.adaptiveMovingAverage(sc, PercentK, sdperiod, 0.65, "%D");
					default:
						break;
				}
			}
			
			// When %D is built it is added before %K, so it comes first in the returned Dataset.
			DatasetSeries PercentD = new DatasetSeries(position, "%D");
			temp_ds.copySeriesInto(PercentD, "%D");    // copy the smoothed series into %D
			hr_ds.addSeries(PercentD);
		}
		
		hr_ds.addSeries(PercentK);
		
		return hr_ds;
	}
	
	/**
	 * Averages each bar's high minus low over Periods with the average type chosen by
	 * SmoothingType, then copies the result back into the output series named prefix.
	 */
	public static Dataset highLowRange(SeriesCursor sc, Dataset input_ds, int Periods, int SmoothingType, String prefix)
	{
		Dataset range_ds = new Dataset();
		
		// get base array information
		int position = sc.length;
		
		// define remaining arrays
		DatasetSeries series = new DatasetSeries(position, prefix);
		DatasetSeries High = input_ds.getSeries("High");
		DatasetSeries Low = input_ds.getSeries("Low");
		
		for (int i = 1; i < position + 1; i++)
		{
			series.setValue(i, High.getValue(i) - Low.getValue(i));
		}
		
		MovingAverages T = new MovingAverages();
		Dataset input = MovingAverages.computeAverage(sc, series, Periods, SmoothingType, prefix);
		input.copySeriesInto(series, prefix);
		
		range_ds.addSeries(series);
		
		return range_ds;
	}
	
	/**
	 * Sums, over Periods bars, the ratio of a 9-bar exponential average of high minus low to a
	 * 9-bar exponential average of that average.
	 */
	public static Dataset massIndex(SeriesCursor sc, Dataset input_ds, int Periods, String prefix)
	{
		// local definitions
		Dataset mass_ds = new Dataset();
		PriceIndicators PI = new PriceIndicators();
		MovingAverages MA = new MovingAverages();
		Dataset analysis_ds = new Dataset();
		Dataset e1_ds = new Dataset();
		Dataset e2_ds = new Dataset();
		double sumRatios = 0.0;
		
		if ("".equals(prefix))
		{
			prefix = "MassIndex";
		}
		
		// get base array information
		int position = sc.length;
		
		// Sanity Check on Periods
		if ((Periods <= 0) || (Periods > position))
		{
			// A period count below 1 or above the series length is reported, and null is returned.
			System.out.println("Index.MassIndex: Invalid Periods");
			mass_ds = null;
		}
		else
		{
			// define remaining arrays
			DatasetSeries series = new DatasetSeries(position, prefix);
			
			// define the EMA1 / EMA2 calculation series
			analysis_ds = PriceIndicators.HighMinusLow(sc, input_ds, "HML");
			e1_ds = MovingAverages.exponentialMovingAverage(sc, analysis_ds.getSeries("HML"), 9, "EMA");
			e2_ds = MovingAverages.exponentialMovingAverage(sc, e1_ds.getSeries("EMA"), 9, "EMA");
			
			// now compute the summed EMA1 / EMA2 ration for each period
			int i = (2 * Periods) + 1;
			// Each pass writes at i - 1 the sum over positions i - Periods through i - 1; with
			// Periods 25 the first value lands at 50 and covers 26 through 50.
			sc.seek(i);
			while (i < position + 2)
			{
				sumRatios = 0.0;
				sc.seek(i - Periods);
				for (int j = 1; j < Periods + 1; j++)
				{
					sumRatios += e1_ds.getValue("EMA", sc.position) / e2_ds.getValue("EMA", sc.position);
					sc.advance();
				}
				sc.retreat();
				series.setValue(sc.position, sumRatios);
				sc.advance();
				i++;
			}
			
			sc.seek(1);
			mass_ds.addSeries(series);
		}
		
		analysis_ds = null;
		
		return mass_ds;
	}
	
	/**
	 * Position 1 has no previous close and is not written; high 12, low 10 and previous close 9
	 * give 12 - 9 = 3.
	 */
	public static Dataset trueRange(SeriesCursor sc, Dataset input_ds, String prefix)
	{
		Dataset tr_ds = new Dataset();
		double T = 0.0;
		double tr1, tr2;
		tr1 = tr2 = 0.0;
		
		// get base array information
		int position = sc.length;
		
		// define remaining arrays
		DatasetSeries series = new DatasetSeries(position, prefix);
		DatasetSeries High = input_ds.getSeries("High");
		DatasetSeries Low = input_ds.getSeries("Low");
		DatasetSeries Close = input_ds.getSeries("Close");
		
		// the true range: from the higher of high and previous close to the lower of low and previous close
		for (int i = 2; i < position + 1; i++)
		{
			tr1 = Math.max(High.getValue(i), Close.getValue(i - 1));
			tr2 = Math.min(Low.getValue(i), Close.getValue(i - 1));
			T = tr1 - tr2;
			
			series.setValue(i, T);
		}
		
		tr_ds.addSeries(series);
		
		return tr_ds;
	}
	
	/**
	 * Running total of the swing index, computed with the same cursor and limit.
	 */
	public static Dataset accumulativeSwingIndex(SeriesCursor sc, Dataset input_ds, double tradeLimit, String prefix)
	{
		// local definitions
		int i = 2;
		double partialASI = 0.0;
		
		Dataset asi_ds = new Dataset();
		Dataset analysis_ds = new Dataset();
		
		TechnicalIndicators T = new TechnicalIndicators();
		
		if ("".equals(prefix))
		{
			prefix = "AccumulativeSwingIndex";
		}
		
		// get base array information
		int position = sc.length;
		
		// sanity check on parameter ranges
		if (tradeLimit < 0)
		{
			System.out.println("Index.AccumulativeSwingIndex: Invalid LimitMoveValue");
			return null;
		}
		
		// get the swing index series for the selected time series...the input_ds IS NOT checked!
		analysis_ds = TechnicalIndicators.swingIndex(sc, input_ds, tradeLimit, "SI");
		
		// define remaining arrays
		DatasetSeries series = new DatasetSeries(position, prefix);
		
		// initialize cursor positions and seed first ASI calculation
		sc.seek(2);
		
		// swingIndex yields null only for a negative limit, which is already rejected above, so
		// the SI series is present here; swingIndex also leaves the cursor at 1.
		i = 2;
		while (i < position + 1)
		{
			// Each value adds the bar's swing index to the total at the previous position; swing
			// values 2, -1 and 3 from position 2 add up to totals 2, 1 and 4 above what position 1
			// holds.
			partialASI = analysis_ds.getValue("SI", sc.position) + series.getValue(sc.position - 1);
			series.setValue(sc.position, partialASI);
			sc.advance();
			i++;
		}
		
		sc.seek(1);
		asi_ds.addSeries(series);
		
		return asi_ds;
	}
	
	/**
	 * Commodity channel index: the gap between the typical price and its simple average over
	 * Periods, divided by 0.015 times the mean absolute deviation of the last Periods typical
	 * prices from that average.
	 */
	public static Dataset commodityChannelIndex(SeriesCursor sc, Dataset input_ds, int Periods, String prefix)
	{
		PriceIndicators PI = new PriceIndicators();
		MovingAverages MA = new MovingAverages();
		
		Dataset cci_ds = new Dataset();
		
		if ("".equals(prefix))
		{
			prefix = "CCI";
		}
		
		// get base array information
		int position = sc.length;
		
		// define remaining array
		DatasetSeries series = new DatasetSeries(position, prefix);
		
		// compute the typical price [TP] and the "Moving Average of TP"  
		Dataset analysis_ds = PriceIndicators.typicalPrice(sc, input_ds, "TP");
		Dataset temp_ds = MovingAverages.simpleMovingAverage(sc, analysis_ds.getSeries("TP"), Periods, "TPMA");
		
		// Positions 1 through 2 * Periods are zeroed first; the next loop starts at 2 * Periods
		// and overwrites that last one.
		for (int i = 1; i != 2 * Periods + 1; i++)
		{
			series.setValue(i, 0.0);
		}
		
		for (int i = 2 * Periods; i != position + 1; i++)
		{
			// The loops stop on equality, so 2 * Periods must not exceed position + 1. With
			// Periods 20 the first value is at 40 and uses the typical prices from 21 through 40.
			double meanDeviation = 0.0;
			for (long j = i - Periods + 1; j != i + 1; j++)
			{
				meanDeviation += Math.abs(analysis_ds.getSeries("TP").getValue((int) j) - temp_ds.getSeries("TPMA").getValue(i));
			}
			
			// With a typical price of 105, an average of 100 and a mean deviation of 2, the value
			// is 5 / 0.03, about 166.67.
			series.setValue(i, (analysis_ds.getSeries("TP").getValue(i) - temp_ds.getSeries("TPMA").getValue(i)) / ((meanDeviation / Periods) * 0.015));
		}
		
		sc.seek(1);
		cci_ds.addSeries(series);
		
		return cci_ds;
	}
	
	/**
	 * Ratio of accumulated up-bar bodies to all accumulated bodies, in percent; a bar whose close
	 * equals its open takes the else branch and adds 0 to the down total.
	 */
	public static Dataset upShareRatio(SeriesCursor sc, Dataset input_ds, String prefix)
	{
		Dataset usr_ds = new Dataset();
		
		// get base array information
		int position = sc.length;
		
		// define local arrays
		DatasetSeries series = new DatasetSeries(position, prefix);
		
		// get the time series components of interest
		DatasetSeries Open = input_ds.getSeries("Open");
		DatasetSeries Close = input_ds.getSeries("Close");
		
		// define the up share ratio series
		int i = 2;
		double u, d, pu, pd;
		u = d = pu = pd = 0.0;
		
		while (i < position + 1)
		{
			if (Close.getValue(i) > Open.getValue(i))
			{
				u = Close.getValue(i) - Open.getValue(i) + pu;
			}
			else
			{
				d = Open.getValue(i) - Close.getValue(i) + pd;
			}
			
			// Bars up 2, down 1, then up 1 give totals u 2, 2, 3 and d 0, 1, 1, so the values are
			// 100, about 66.67, and 75.
			series.setValue(i, 100.0 * (u / (u + d)));
			pu = u;
			pd = d;
			i++;
		}
		
		usr_ds.addSeries(series);
		
		return usr_ds;
	}
	
	/**
	 * Divides the base-10 log of the Periods high-low range by log10(Periods); a range of 20 with
	 * Periods 10 gives about 1.301. Positions 1 through Periods are then zeroed.
	 */
	public static Dataset choppinessIndex(SeriesCursor sc, Dataset input_ds, int Periods, String prefix)
	{
		// local variable definitions
		Dataset ci_ds = new Dataset();
		PriceIndicators PI = new PriceIndicators();
		
		// get base array information
		int position = sc.length;
		
		// define remaining arrays
		DatasetSeries series = new DatasetSeries(position, prefix);
		
		// define local arrays
		DatasetSeries High = input_ds.getSeries("High");
		DatasetSeries Low = input_ds.getSeries("Low");
		
		// define local working variables
		Dataset analysis_ds = PriceIndicators.highestHigh(sc, High, Periods, "maxh");
		DatasetSeries HH = analysis_ds.getSeries("maxh");
		analysis_ds = PriceIndicators.lowestLow(sc, Low, Periods, "minl");
		DatasetSeries LL = analysis_ds.getSeries("minl");
		
		// comput the values for each valid period
		for (int i = 1; i < position + 1; ++i)
		{
			series.setValue(i, Math.log10(HH.getValue(i) - LL.getValue(i)) / Math.log10(Periods));
		}
		
		// assign "0.0" values for invalid periods, i.e. [1 : Periods];
		
		for (int i = 1; i < Periods + 1; ++i)
		{
			series.setValue(i, 0.0);
		}
		
		ci_ds.addSeries(series);
		
		return ci_ds;
	}
	
	/**
	 * The upper and lower bands scale the spread between the current high or low and an earlier
	 * bar's low or high by that bar's averaged true range times the square root of its position.
	 */
	public static Dataset regressionBands(SeriesCursor sc, Dataset input_ds, int Periods, String prefix)
	{
		// local variable definitions
		Dataset rb_ds = new Dataset();
		
		// get base array information
		int position = sc.length;
		
		// define local arrays
		DatasetSeries High = input_ds.getSeries("High");
		DatasetSeries Low = input_ds.getSeries("Low");
		
		// define remaining arrays
		DatasetSeries upperBand = new DatasetSeries(position, prefix + " High");
		DatasetSeries lowerBand = new DatasetSeries(position, prefix + " Low");
		
		// define local working variables
		MovingAverages MA = new MovingAverages();
		Dataset analysis_ds;
		IndicatorLibrary library = new IndicatorLibrary();
		
		analysis_ds = IndicatorLibrary.trueRange(sc, input_ds, "x");
		analysis_ds = MovingAverages.simpleMovingAverage(sc, analysis_ds.getSeries("x"), Periods, "x");
		DatasetSeries avgTrueRanges = analysis_ds.getSeries("x");
		
		// define upper and lower bands based on averaged true ranges for the current period i and all periods ending with period i
		for (int i = Periods; i < position + 1; i++)
		{
			// Each inner pass overwrites position i, so the stored value comes from j = i -
			// Periods + 1; with Periods 3 and i 10 that is j 8. With Periods 1 the loop does not
			// run.
			for (int j = i - 1; j > i - Periods; j--)
			{
				upperBand.setValue(i, (High.getValue(i) - Low.getValue(j)) / (avgTrueRanges.getValue(j) * Math.sqrt((float) j)));
				lowerBand.setValue(i, (High.getValue(j) - Low.getValue(i)) / (avgTrueRanges.getValue(j) * Math.sqrt((float) j)));
			}
		}
		
		// Positions 1 through 2 * Periods - 1 are zeroed after the band loop.
		for (int i = 1; i < Periods * 2; i++)
		{
			upperBand.setValue(i, 0.0);
			lowerBand.setValue(i, 0.0);
		}
		
		rb_ds.addSeries(upperBand);
		rb_ds.addSeries(lowerBand);
		
		analysis_ds = null;
		
		return rb_ds;
	}
	
}
