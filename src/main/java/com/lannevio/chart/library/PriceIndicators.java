/*
 * Computes single-series price indicators over bars numbered from 1: rolling deviation about a
 * moving average, rate of change, high minus low, highest high, lowest low, and median, typical
 * and weighted prices. Each Dataset method writes a new DatasetSeries sized to the cursor length
 * into the Dataset it returns, and an empty SeriesName gets a default name. Methods that step the
 * SeriesCursor seek it back to bar 1 before returning. isPrime is a standalone test that the band
 * code uses.
 */
package com.lannevio.chart.library;

public final class PriceIndicators {

	/**
	 * Gives the same rolling deviation as the Bollinger bands: from bar Periods+1 on, the root
	 * mean square distance of the last Periods values from that bar's moving average, times
	 * StandardDeviations. Values 4 and 8 around an average of 6 give 2 with a multiplier of 1. The
	 * result also holds the Temp average.
	 */
	public static Dataset standardDeviation(SeriesCursor Cursor, DatasetSeries Series, int Periods, int StandardDeviations, int MovingAverageType, String SeriesName)

		{

	Dataset MovingAverageData = new Dataset();
	MovingAverages MovingAverage = new MovingAverages();
	String newSeriesName = "".equals(SeriesName) ? "StandardDeviation" : SeriesName;
	int Size = Cursor.length;
	DatasetSeries StdDev = new DatasetSeries(Size,newSeriesName);
	switch(MovingAverageType)

		{

	case 1:
	MovingAverageData = MovingAverage.simpleMovingAverage(Cursor,Series,Periods,"Temp");
	break;
	case 2:
	MovingAverageData = MovingAverage.exponentialMovingAverage(Cursor,Series,Periods,"Temp");
	break;
	case 3:
	MovingAverageData = MovingAverage.timeSeriesMovingAverage(Cursor,Series,Periods,"Temp");
	break;
	case 4:
	MovingAverageData = MovingAverage.variableMovingAverage(Cursor,Series,"Temp");
	break;
	case 5:
	MovingAverageData = MovingAverage.triangularMovingAverage(Cursor,Series,Periods,"Temp");
	break;
	case 6:
	MovingAverageData = MovingAverage.weightedMovingAverage(Cursor,Series,Periods,"Temp");
	break;
	case 7:
	MovingAverageData = MovingAverage.adaptiveMovingAverage(Cursor,Series,Periods,0.65,"Temp");
	break;

		}
	int Index = Periods + 1;
	Cursor.seek(Index);

	for(int Bar=Index;Bar<Size+1;Bar++)

		{

	double SquareVolume = 0;
	double ClosingAverage = MovingAverageData.getValue("Temp",Cursor.position);
	// walk back over the period, then return to the current bar
	for(int Count=1;Count<Periods+1;Count++)

		{

	SquareVolume += ((Series.getValue(Cursor.position)) - ClosingAverage) * ((Series.getValue(Cursor.position)) - ClosingAverage);
	Cursor.retreat();

		}
	// After Periods retreats, this moves the cursor from the oldest visited bar back to the
	// current one.
	Cursor.seek(Cursor.position+Periods);
	double Deviation = Math.sqrt(SquareVolume/Periods);
	Deviation *= StandardDeviations;
	StdDev.setValue(Cursor.position,Deviation);
	Cursor.advance();

		}
	MovingAverageData.addSeries(StdDev);
	Cursor.seek(1);

	return MovingAverageData;

		}

	/**
	 * Gives the percent change from Periods bars back, so 110 now against 100 then gives 10.
	 * Starting at Periods+1 keeps the earlier bar at 1 or later, and Bar and the cursor advance
	 * together.
	 */
	public static Dataset PriceROC(SeriesCursor Cursor, DatasetSeries Series, int Periods, String SeriesName)

		{

	Dataset MovingAverages = new Dataset();
	String newSeriesName = "".equals(SeriesName) ? "PriceROC" : SeriesName;
	int Size = Cursor.length;
	DatasetSeries ROC = new DatasetSeries(Size,newSeriesName);
	int Index = Periods + 1;
	Cursor.seek(Index);

	for(int Bar=Index;Bar<Size+1;Bar++)

		{

	double ClosingAverage = Series.getValue(Cursor.position-Periods);
	ROC.setValue(Bar,((Series.getValue(Cursor.position) - ClosingAverage)/ClosingAverage)*100);
	Cursor.advance();

		}
	Cursor.seek(1);
	MovingAverages.addSeries(ROC);

	return MovingAverages;

		}

	/**
	 * Gives high minus low for each bar from the High and Low series of Series. The cursor is
	 * stepped alongside, but values are indexed by Bar.
	 */
	public static Dataset HighMinusLow(SeriesCursor Cursor, Dataset Series, String SeriesName)

		{

	Dataset MovingAverages = new Dataset();
	String newSeriesName = "".equals(SeriesName) ? "HighMinusLow" : SeriesName;
	int Size = Cursor.length;
	DatasetSeries HML = new DatasetSeries(Size,newSeriesName);

	Cursor.seek(1);

	for(int Bar=1;Bar<Size+1;Bar++)

		{

	HML.setValue(Bar,(Series.getSeries("High").getValue(Bar) - Series.getSeries("Low").getValue(Bar)));
	Cursor.advance();

		}
	Cursor.seek(1);
	MovingAverages.addSeries(HML);

	return MovingAverages;

		}

	/**
	 * Accepts 2 and 3 directly and rejects other multiples of 2 and 3. It then tries divisors 5,
	 * 7, 11, 13 and so on, with steps alternating between 2 and 4. 25 fails at 5, and 29 passes
	 * because its limit is 6 and only 5 is tried.
	 */
	public static boolean isPrime(long Number)

	{

	long Increment = 2;
	boolean Prime = false;
	if(Number <= 3 || (Number % 2 != 0 && Number % 3 != 0))
	{
	// trial division by numbers of the form 6k-1 and 6k+1 up to the square root
	long Counter = 5;
	// Adding 1 before truncating keeps an exact root, such as 5 for 25, inside the loop even if
	// the square root comes out slightly low.
	long Sqrt = (long)(Math.sqrt(Number)+1);
	while(Counter <= Sqrt)

		{
	if(Number % Counter == 0)
	return Prime;
	Counter += Increment;
	// Flips the step between 2 and 4.
	Increment = 6 - Increment;

		}
	Prime = true;
		}
	return Prime;

		}

	/**
	 * For each bar from Periods+1 on, stores the largest high over that bar and the Periods bars
	 * before it. With Periods 3, bar 4 scans bars 4 down to 1, and earlier bars are not set.
	 * Periods must not exceed Size, because the loop ends only when Current equals Size+1.
	 */
	public static Dataset highestHigh(SeriesCursor Cursor, DatasetSeries High, int Periods, String SeriesName)

		{

	Dataset MovingAverages = new Dataset();
	MovingAverages TempAverage = new MovingAverages();
	String newSeriesName = "".equals(SeriesName) ? "HHV" : SeriesName;
	int Size = Cursor.length;
	DatasetSeries HHV = new DatasetSeries(Size,newSeriesName);
	for(int Current=Periods+1;Current!=Size+1;Current++)

		{

	double LargestHigh = High.getValue(Current);
	for(int Follow=Current;Follow!=Current-Periods-1;Follow--)
	if(High.getValue(Follow)>LargestHigh)
	LargestHigh = High.getValue(Follow);
	HHV.setValue(Current,LargestHigh);

		}
	MovingAverages.addSeries(HHV);
	return MovingAverages;

		}

	/**
	 * Gives (high + low) / 2 for each bar.
	 */
	public static Dataset medianPrice(SeriesCursor Cursor, Dataset Series, String SeriesName)

		{

	Dataset MovingAverages = new Dataset();
	String newSeriesName = "".equals(SeriesName) ? "MedianPrice" : SeriesName;
	int Size = Cursor.length;
	DatasetSeries HML = new DatasetSeries(Size,newSeriesName);

	Cursor.seek(1);

	for(int Bar=1;Bar<Size+1;Bar++)

		{

	HML.setValue(Bar,(Series.getSeries("High").getValue(Bar)+Series.getSeries("Low").getValue(Bar))/2);
	Cursor.advance();

		}
	Cursor.seek(1);
	MovingAverages.addSeries(HML);

	return MovingAverages;

		}

	/**
	 * Mirrors highestHigh, keeping the smallest low over the same window of Periods+1 bars.
	 */
	public static Dataset lowestLow(SeriesCursor Cursor, DatasetSeries Low, int Periods, String SeriesName)

		{

	Dataset MovingAverages = new Dataset();
	MovingAverages TempAverage = new MovingAverages();
	String newSeriesName = "".equals(SeriesName) ? "LLV" : SeriesName;
	int Size = Cursor.length;
	DatasetSeries LLV = new DatasetSeries(Size,newSeriesName);
	for(int Current=Periods+1;Current!=Size+1;Current++)

		{

	double LargestLow = Low.getValue(Current);
	for(int Follow=Current;Follow!=Current-Periods-1;Follow--)
	if(Low.getValue(Follow)<LargestLow)
	LargestLow = Low.getValue(Follow);
	LLV.setValue(Current,LargestLow);

		}
	MovingAverages.addSeries(LLV);
	return MovingAverages;

		}

	/**
	 * Gives (high + low + close) / 3 for each bar, so 12, 9 and 12 give 11.
	 */
	public static Dataset typicalPrice(SeriesCursor Cursor, Dataset Series, String SeriesName)

		{

	Dataset MovingAverages = new Dataset();
	String newSeriesName = "".equals(SeriesName) ? "TypicalPrice" : SeriesName;
	int Size = Cursor.length;
	DatasetSeries TYP = new DatasetSeries(Size,newSeriesName);

	Cursor.seek(1);

	for(int Bar=1;Bar<Size+1;Bar++)

		{

	TYP.setValue(Bar,(Series.getSeries("High").getValue(Bar)+Series.getSeries("Low").getValue(Bar)+Series.getSeries("Close").getValue(Bar))/3);
	Cursor.advance();

		}
	Cursor.seek(1);
	MovingAverages.addSeries(TYP);

	return MovingAverages;

		}


	/**
	 * Counts the close twice, as (high + low + 2 × close) / 4, so 12, 8 and 11 give 10.5.
	 */
	public static Dataset weightedClose(SeriesCursor Cursor, Dataset Series, String SeriesName)

		{

	Dataset MovingAverages = new Dataset();
	String newSeriesName = "".equals(SeriesName) ? "WeightedClose" : SeriesName;
	int Size = Cursor.length;
	DatasetSeries WC = new DatasetSeries(Size,newSeriesName);

	Cursor.seek(1);

	for(int Bar=1;Bar<Size+1;Bar++)

		{

	WC.setValue(Bar,(Series.getSeries("High").getValue(Bar)+Series.getSeries("Low").getValue(Bar)+(Series.getSeries("Close").getValue(Bar)*2))/4);
	Cursor.advance();

		}
	Cursor.seek(1);
	MovingAverages.addSeries(WC);

	return MovingAverages;

		}

		}
