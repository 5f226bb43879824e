package com.lannevio.chart.library;

/**
 * This class provides a number of methods for generating various Moving Averages.
 */
public final class MovingAverages{

	private IndicatorBase helper = new IndicatorBase();

	/*
	 * Calculates the cumulative average of each successive price for the period length given
	 * @param period (int): Length of average
	 * @return (Dataset): A dataset consisting of one new series:
	 *   averageSeries (String): Cumulative Average
	 */
	public static Dataset cumulativeAverage(DatasetSeries datapoints, int period, String averageSeries){
		// Each step moves the previous average 1/period of the way toward the new price. For
		// example, with period 4, a previous average of 10 and a price of 14, the new average is
		// 10 + 0.25*4 = 11. The period must be non-zero.
		Dataset TA_returnDataset = new Dataset();
		int series_length = datapoints.size;
		DatasetSeries average = new DatasetSeries(series_length, averageSeries);

		// The loop starts at position 2 because each value needs the one before it. Position 1
		// is seeded with the first price.
		if(series_length>0) average.setValue(1, datapoints.getValue(1));
		for(int x = 2; x < series_length+1; x++)
			average.setValue(x, average.getValue(x-1)+(1D/period)*(datapoints.getValue(x)-average.getValue(x-1)));

		TA_returnDataset.addSeries(average);

		return TA_returnDataset;
	}

	/*
	 * Calculates an adaptive moving average where the price data in the period is scaled by the RSquared value
	 * of the linear regression over that period. Starts populating the return series at datapoints range offset 2
	 * @param period (int): The number of consecutive past price datapoints to consider
	 * @param scalar (double): The scalar for the linear regression
	 * @param adaptiveSeries (String): Name of the return series
	 * @return (Dataset): A dataset consisting of one new series:
	 *   adaptiveSeries (String): The name of the return series as specified, or "VIDYA"
	 *   if null or empty
	 */
	public static Dataset adaptiveMovingAverage(SeriesCursor cursor, DatasetSeries datapoints, int period, double scalar, String adaptiveSeries){
		boolean newRegression = false;
		LinearRegression regression = new LinearRegression();
		Dataset TA_returnDataset = new Dataset();

		// A null or empty name falls back to "VIDYA".
		if("".equals(adaptiveSeries)||adaptiveSeries==null) adaptiveSeries = "VIDYA";

		int series_length = cursor.length;
		DatasetSeries adaptive = new DatasetSeries(series_length, adaptiveSeries);

		// The dataset was just created, so the regression is always computed here, and its helper
		// series are stripped again further down.
		if(!TA_returnDataset.hasSeries("RSquared")){
			TA_returnDataset = LinearRegression.linearRegression(cursor, datapoints, period);
			newRegression = true;
		}
		
		// The loop starts at position 2 because every step reads the previous price.
		cursor.seek(2);

		for(int x = 2; x < series_length+1; x++){
			// Step back to read the previous price, then return to the current position.
			cursor.retreat();
			double lastVal = datapoints.getValue(cursor.position);
			cursor.advance();
			// The blend weight is RSquared times scalar. For example, RSquared 0.8 with scalar
			// 0.65 gives 0.52, so a previous price of 10 and a current price of 20 give 10*0.48 +
			// 20*0.52 = 14.8. The blend is taken from the previous price, not the previous
			// average.
			double blend = TA_returnDataset.getValue("RSquared", cursor.position)*scalar;
			double thisVal = lastVal*(1-blend) + datapoints.getValue(cursor.position)*blend;
			adaptive.setValue(cursor.position, thisVal);
			cursor.advance();
		}

		// Only the adaptive series is returned, so the regression series are removed first.
		if(newRegression){
			if(TA_returnDataset.hasSeries("RSquared")) TA_returnDataset.removeSeries("RSquared");
			if(TA_returnDataset.hasSeries("Slope")) TA_returnDataset.removeSeries("Slope");
			if(TA_returnDataset.hasSeries("Intercept")) TA_returnDataset.removeSeries("Intercept");
			if(TA_returnDataset.hasSeries("Forecast")) TA_returnDataset.removeSeries("Forecast");
		}
		//Seek back to first position
		cursor.seek(1);

		TA_returnDataset.addSeries(adaptive);
		return TA_returnDataset;

	}

	/**
	 * Method codes run from 1 to 8. Code 0 and any other value return null. The variable average
	 * ignores the period, the cumulative average ignores the cursor, and the adaptive average uses
	 * a fixed scalar of 0.65.
	 */
	public static Dataset computeAverage(SeriesCursor cursor, DatasetSeries data, int period, int method, String average){
		Dataset avgData = null;
			switch(method){
			case 0: {
				break;
			}
			case 1: { //Simple Moving Average
				avgData = MovingAverages.simpleMovingAverage(cursor, data, period, average);
				break;
			}
			case 2: { //Exponential Moving Average
				avgData = MovingAverages.exponentialMovingAverage(cursor, data, period, average);
				break;
			}
			case 3: { //Time Series Moving Average
				avgData = MovingAverages.timeSeriesMovingAverage(cursor, data, period, average);
				break;
			}
			case 4: { //Variable Moving Average
				avgData = MovingAverages.variableMovingAverage(cursor, data, average);
				break;
			}
			case 5: { //Triangular Moving Average
				avgData = MovingAverages.triangularMovingAverage(cursor, data, period, average);
				break;
			}
			case 6: { //Weighted Moving Average
				avgData = MovingAverages.weightedMovingAverage(cursor, data, period, average);
				break;
			}
			case 7: { //Adaptive Moving Average
				avgData = MovingAverages.adaptiveMovingAverage(cursor, data, period, 0.65D, average);
				break;
			}
			case 8: { //Cumulative Moving Average
				avgData = MovingAverages.cumulativeAverage(data, period, average);
				break;
			}
		}
		return avgData;
	}

	/*
	 * Calculates the simple moving average for the datapoints series for the period length given
	 * @param period (int): Length of average
	 * @return (Dataset): A dataset consisting of one new series:
	 *   averageSeries (String): Simple Moving Average
	 */
	public static Dataset simpleMovingAverage(SeriesCursor cursor, DatasetSeries datapoints, int period, String averageSeries){
			Dataset TA_returnDataset = new Dataset();

			if(averageSeries==null||averageSeries.isEmpty()) averageSeries = "SimpleMovingAverage";

			int series_length = cursor.length;
			DatasetSeries average = new DatasetSeries(series_length, averageSeries);

			// The first average is written at index period, the first position with a full window
			// behind it. For example, with period 3, index 3 holds (v1+v2+v3)/3. Earlier indices
			// keep their initial values.
			int x = period;

			for(int i = period; i < series_length+1; i++){
				double sum = 0;
				// Sums the period values ending at x, from x down to x-period+1. The cursor is not
				// used here.
				for(int j = x; j > x-period; j--){
					sum = sum + datapoints.getValue(j);
				}
				average.setValue(x, sum/period);
				x++;
			}

			TA_returnDataset.addSeries(average);

			return TA_returnDataset;

		}

	/*
	 * Calculates the variable moving average which uses a Chande Momentum Oscillator (CMO) value to alter the
	 * amount any given value impacts the output.
	 * @param variableSeries (String): name of the return series
	 * @return (Dataset): A dataset consisting of the following new series:
	 *   vma (String): the return series
	 */
	public static Dataset variableMovingAverage(SeriesCursor cursor, DatasetSeries datapoints, String variableSeries){
		IndicatorLibrary momentum = new IndicatorLibrary();
		Dataset TA_returnDataset = new Dataset();

		if(variableSeries==null||"".equals(variableSeries)) variableSeries = "VariableMovingAverage";

		int series_length = cursor.length;
		DatasetSeries vma = new DatasetSeries(series_length, variableSeries);

		if(TA_returnDataset.hasSeries("CMO")) TA_returnDataset.removeSeries("CMO");

		Dataset chandeDataset = new Dataset();
		int oscillator_length = cursor.length;
			DatasetSeries ChandeMomentum = new DatasetSeries(oscillator_length, "CMO");

			//Chande Momentum Oscillator over cmoPeriod price changes
			int cmoPeriod = 9;
			cursor.seek(1);
			// Each pass covers 9 price changes and stores the result one position before i. The
			// first value therefore lands at position 10, built from prices 1 to 10, and the last
			// lands at the series length.
			for(int i = 11; i < oscillator_length+2; i++){
				cursor.seek(i-(cmoPeriod));
				double total_up = 0D;
				double total_down = 0D;

				for(int j = 1; j < cmoPeriod+1; j++){
					cursor.retreat();
						double previous = datapoints.getValue(cursor.position);
					cursor.advance();
						double current = datapoints.getValue(cursor.position);
					if(current > previous){
						total_up +=  current-previous;
					}
					else if(current < previous){
						total_down += previous-current;
					}
					cursor.advance();
				}

				cursor.retreat();
				// The result ranges from -100 to 100. For example, total rises of 6 and total
				// falls of 2 give 100*4/8 = 50. A window with no change yields 0.
				double rate = (total_down+total_up)==0D ? 0D : 100D*(total_up-total_down)/(total_down+total_up);
				ChandeMomentum.setValue(cursor.position, rate);
				cursor.advance();
			}
			cursor.seek(1);

		chandeDataset.addSeries(ChandeMomentum);

		// The absolute CMO sets how far each step moves toward the price. For example, a CMO of
		// -40 gives weight 0.4, so a price of 20 and a previous VMA of 10 give 20*0.4 + 10*0.6 =
		// 14.
		cursor.seek(2);
		for(int x = 2; x < series_length+1; x++){
			cursor.retreat();
			double lastVMA = vma.getValue(cursor.position);
			cursor.advance();
			double weight = chandeDataset.getValue("CMO", cursor.position)/100D;
			double thisVMA = datapoints.getValue(cursor.position)*Math.abs(weight)+lastVMA*(1-Math.abs(weight));
			vma.setValue(cursor.position, thisVMA);
			cursor.advance();
		}

		//Seek back to first position
		cursor.seek(1);

		chandeDataset.addSeries(vma);
		// The CMO series is dropped, so only the VMA series is returned.
		chandeDataset.removeSeries("CMO");
		return chandeDataset;
	}

	/*
	 * Calculates the exponential moving average for the given datapoints series
	 * @param period (int): The length of the moving average
	 * @return (Dataset): A dataset consisting of the following new series:
	 *   emaSeries (String): returnSeries
	 */
	public static Dataset exponentialMovingAverage(SeriesCursor cursor, DatasetSeries datapoints, int period, String returnSeries){
		Dataset TA_returnDataset = new Dataset();

		if(returnSeries==null||"".equals(returnSeries)) returnSeries = "ExponentialMovingAverage";

		int series_length = cursor.length;
		DatasetSeries ema = new DatasetSeries(series_length, returnSeries);

		// For example, a period of 9 gives a multiplier of 2/10 = 0.2.
		double multiplier = 2D/(period+1);

		// Starting at period+1 keeps every retreat in the window at position 1 or above. Below
		// that, seek would stop moving and repeat values.
		int position = period+1;
		cursor.seek(position);

		for(int x = position; x < series_length+1; x++){
			double sma = 0D;
			for(int y = 1; y < period+1; y++){
				sma += datapoints.getValue(cursor.position);
				cursor.retreat();
			}
			// Undoes the period retreats so the cursor is back on x.
			cursor.seek(cursor.position+period);
			double latestClose = datapoints.getValue(cursor.position);
			// The first pass seeds bar period with the simple average of bars 1 to period.
			if(x==position) ema.setValue(x-1,(sma-latestClose+datapoints.getValue(x-period))/period);

			cursor.retreat();
				sma = ema.getValue(cursor.position);
			cursor.advance();
				double thisEMA = sma*(1D-multiplier);
			// For example, a previous EMA of 10, a close of 15 and a multiplier of 0.2 give 10*0.8
			// + 15*0.2 = 11.
			thisEMA += multiplier*latestClose;
			ema.setValue(cursor.position, thisEMA);
			cursor.advance();
		}
		//Seek back to first position
		cursor.seek(1);

		TA_returnDataset.addSeries(ema);

		return TA_returnDataset;
	}

	/*
	 * Returns a new series which predicts moving average using regression methods
	 * @param period (int): The length of the moving average
	 * @return (Dataset): A dataset consisting of the new series:
	 *   forecastSeries (String): forecastSeriesName
	 */
	public static Dataset timeSeriesMovingAverage(SeriesCursor cursor, DatasetSeries datapoints, int period, String forecastSeriesName){
		LinearRegression regression = new LinearRegression();
		boolean newRegression = false;
		Dataset TA_returnDataset = new Dataset();

		if(forecastSeriesName==null||"".equals(forecastSeriesName)) forecastSeriesName = "TimeSeriesMovingAverage";

		int series_length = cursor.length;
		DatasetSeries forecast = new DatasetSeries(series_length, forecastSeriesName);

		if(!TA_returnDataset.hasSeries("RSquared")){
			TA_returnDataset = LinearRegression.linearRegression(cursor, datapoints, period);
			newRegression = true;
		}

		cursor.seek(1);
		// Copies the regression Forecast value into the named series for every position from 1 to
		// the series length.
		for(int x = cursor.position; x < series_length+1; x++){
			double value = TA_returnDataset.getValue("Forecast", cursor.position);
			forecast.setValue(cursor.position, value);
			cursor.advance();
		}

		if(newRegression){
			if(TA_returnDataset.hasSeries("RSquared")) TA_returnDataset.removeSeries("RSquared");
			if(TA_returnDataset.hasSeries("Slope")) TA_returnDataset.removeSeries("Slope");
			if(TA_returnDataset.hasSeries("Intercept")) TA_returnDataset.removeSeries("Intercept");
			if(TA_returnDataset.hasSeries("Forecast")) TA_returnDataset.removeSeries("Forecast");
		}

		cursor.seek(1);

		TA_returnDataset.addSeries(forecast);

		return TA_returnDataset;
	}

	/*
	 * Calculates the Triangular moving average for the given datapoints series.
	 * @param period (int): The length of the moving average
	 * @return (Dataset): A dataset consisting of the following new series:
	 *   triangSeries (String): returnSeriesName
	 */
	public static Dataset triangularMovingAverage(SeriesCursor cursor, DatasetSeries datapoints, int period, String returnSeriesName){
		Dataset TA_returnDataset = new Dataset();

		if("".equals(returnSeriesName)||returnSeriesName==null) returnSeriesName = "TriangularMovingAverage";

		int series_length = cursor.length;
		DatasetSeries period1 = new DatasetSeries(series_length, "MA1");
		DatasetSeries triangular = new DatasetSeries(series_length, returnSeriesName);

		double period1Length, period2Length;
		// An odd period uses half the period, truncated, plus one for both passes. For example, 7
		// gives "3.5", which is cut to "3." and becomes 3 + 1 = 4. An even period of 8 gives
		// lengths 4 and 5.
		if(period%2D>0){
			// Odd period: truncate period/2 to its whole part and add one
			double newPeriod = period/2D;
			Double p2 = new Double(newPeriod);
				String newString = Double.toString(p2);
					int location = newString.indexOf(".");
					if(location!=0){
						location+=1;
						newString = newString.substring(0,location);
					}
			double period2 = Double.valueOf(newString);
			period2 +=1D;
			period1Length = period2;
			period2Length = Double.valueOf(period2);
		}
		else{
			period1Length = period/2D;
			period2Length = (period/2D)+1D;
		}

		int startFrom = period+1;
		cursor.seek(startFrom);

		// The first pass averages period1Length prices ending at x into MA1. The second pass
		// averages period2Length MA1 values ending at x.
		for(int x = startFrom; x < series_length+1; x++){
			double tempPeriod = 0;
			// Iterates exactly period1Length times. The cast below moves the cursor back by the
			// same count.
			for(int y = 1; y < 1D+period1Length; y++){
				tempPeriod += datapoints.getValue(cursor.position);
				cursor.retreat();
			}
			cursor.seek(cursor.position+(int)period1Length);
			period1.setValue(cursor.position, tempPeriod/period1Length);
			cursor.advance();
		}

		int secondStart = startFrom+(int)period2Length-1;
		cursor.seek(secondStart);

		for(int x = secondStart; x < series_length+1; x++){
			double sum = 0D;
			for(int y = 1; y < 1D+period2Length; y++){
				sum += period1.getValue(cursor.position);
				cursor.retreat();
			}
			cursor.seek(cursor.position+(int)period2Length);
			triangular.setValue(cursor.position, sum/period2Length);

			cursor.advance();
		}
		//Seek back to first position
		cursor.seek(1);

		TA_returnDataset.addSeries(triangular);

		return TA_returnDataset;
	}

	/*
	 * Calculates the Weighted Moving Average for a given data series.
	 * Each value in the period is weighted by its position, the most recent value weighted highest,
	 * and the sum is divided by the sum of the weights
	 * @param forPeriod (int): required period for the average to consider
	 * @param wmaSeries (String): name if the return series
	 * @return (Dataset): a dataset containing a single series:
	 *   wmaSeries (String): the name of the return series as specified, or "WeightedMovingAverage"
	 * if null or empty
	 */
	public static Dataset weightedMovingAverage(SeriesCursor cursor, DatasetSeries datapoints, int forPeriod, String wmaSeries){
		
		
		Dataset TA_returnDataset = new Dataset();
		
		if("".equals(wmaSeries)||wmaSeries==null) wmaSeries = "WeightedMovingAverage";

		int series_length = cursor.length;
		DatasetSeries wma = new DatasetSeries(series_length, wmaSeries);
		// The weight total is 1+2+...+forPeriod. For example, a period of 4 gives 10.
		double weight = 0D;
		for(int x = 1; x < forPeriod+1; x++){
			weight = weight+x;
		}
		int startpoint = forPeriod+1;
		cursor.seek(startpoint);
		for(int x = startpoint; x < series_length+1; x++){
			double value = 0D;
			// The newest value gets weight forPeriod and the oldest gets 1. For example, with
			// period 3 and values 1, 2, 3 from oldest to newest, the result is (9+4+1)/6 = 2.33.
			for(int y = forPeriod; y > 0; y--){
				value = value+(y*datapoints.getValue(cursor.position));
				cursor.retreat();
			}
			cursor.seek(cursor.position+forPeriod);
			wma.setValue(cursor.position, value/weight);
			cursor.advance();
		}

		//Seek back to first position
		cursor.seek(1);

		TA_returnDataset.addSeries(wma);

		return TA_returnDataset;
	}

	/*
	 * Welles Wilder's smoothing over his usual 14 bars: bar 14 holds the simple average of bars 1
	 * to 14, and each later bar moves 1/14 of the way from the previous value to the new one.
	 * @return (Dataset): one new series named wilderSeries
	 */
	public static Dataset wilderSmoothing(SeriesCursor cursor, DatasetSeries datapoints, String wilderSeries){
		int period = 14;
		Dataset TA_returnDataset = new Dataset();
		int series_length = cursor.length;
		DatasetSeries wilder = new DatasetSeries(series_length, wilderSeries);
		double sum = 0D;
		for(int x = 1; x < series_length+1; x++){
			if(x < period) sum += datapoints.getValue(x);
			else if(x == period) wilder.setValue(x, (sum+datapoints.getValue(x))/period);
			else wilder.setValue(x, wilder.getValue(x-1)+(datapoints.getValue(x)-wilder.getValue(x-1))/period);
		}
		TA_returnDataset.addSeries(wilder);
		return TA_returnDataset;
	}

	/*
	 * Sum of the period values ending at each bar, written from bar period on.
	 * @return (Dataset): one new series named sumSeries
	 */
	public static Dataset rollingSum(DatasetSeries datapoints, int period, String sumSeries){
		Dataset TA_returnDataset = new Dataset();
		int series_length = datapoints.size;
		DatasetSeries sum = new DatasetSeries(series_length, sumSeries);
		double total = 0D;
		for(int x = 1; x < series_length+1; x++){
			total += datapoints.getValue(x);
			if(x > period) total -= datapoints.getValue(x-period);
			if(x >= period) sum.setValue(x, total);
		}
		TA_returnDataset.addSeries(sum);
		return TA_returnDataset;
	}

}
