/*
 * Builds price-band indicators over bars numbered from 1. Each method takes a SeriesCursor and
 * input series, works out upper and lower lines bar by bar, and returns them as named series in a
 * Dataset. Most methods first get a moving average from MovingAverages and then offset it by a
 * percentage, by a multiple of the rolling deviation or by a multiple of averaged true range.
 * Several methods move the shared cursor while they work and seek it back to bar 1 before
 * returning. Where parameters are checked, a bad value is printed to standard output and null is
 * returned.
 */
package com.lannevio.chart.library;

public final class Bands {

	/**
	 * Returns envelope bands around a moving average of Series, or null when the type is outside
	 * 1-7, Periods is outside 1..Size or Shift is outside 0-100. The top is average*(1+Shift) and
	 * the bottom is average*(1-Shift), so an average of 50 with Shift 0.1 gives 55 and 45.
	 */
	public static Dataset MovingAverageEnvelope(SeriesCursor Cursor, DatasetSeries Series, int Periods, int MovingAverageType, double Shift)

	{

	Dataset AverageData = new Dataset();
	MovingAverages MovingAverage = new MovingAverages();
	int Size = Cursor.length;
	if(MovingAverageType <= 0 || MovingAverageType > 7)
	{
	System.out.println("Bands.MovingAverageEnvelope: Invalid Moving Average Type");
	return null;
		}
	if(Periods <= 0 || Periods > Size)
	{
	System.out.println("Bands.MovingAverageEnvelope: Invalid Periods");
	return null;
		}
	if(Shift < 0 || Shift > 100)
	{
	System.out.println("Bands.MovingAverageEnvelope: Invalid Shift");
	return null;
		}

	DatasetSeries Top = new DatasetSeries(Size,"Envelope Top");
	DatasetSeries Bottom = new DatasetSeries(Size,"Envelope Bottom");
	// Type codes 1-7 select simple, exponential, time series, variable, triangular, weighted and
	// adaptive averages. The variable average takes no period, and the adaptive one is always
	// called with 0.65.
	switch(MovingAverageType)

		{

	case 1:
	AverageData = MovingAverage.simpleMovingAverage(Cursor,Series,Periods,"Temp");
	break;
	case 2:
	AverageData = MovingAverage.exponentialMovingAverage(Cursor,Series,Periods,"Temp");
	break;
	case 3:
	AverageData = MovingAverage.timeSeriesMovingAverage(Cursor,Series,Periods,"Temp");
	break;
	case 4:
	AverageData = MovingAverage.variableMovingAverage(Cursor,Series,"Temp");
	break;
	case 5:
	AverageData = MovingAverage.triangularMovingAverage(Cursor,Series,Periods,"Temp");
	break;
	case 6:
	AverageData = MovingAverage.weightedMovingAverage(Cursor,Series,Periods,"Temp");
	break;
	case 7:
	AverageData = MovingAverage.adaptiveMovingAverage(Cursor,Series,Periods,0.65,"Temp");
	break;

		}
	// The cursor starts at bar 1 and advances once per pass, so Cursor.position and Bar stay equal
	// and either could index the values.
	Cursor.seek(1);

	for(int Bar=1;Bar<Size+1;Bar++)

		{
	double Temp = AverageData.getValue("Temp",Cursor.position);
	Top.setValue(Cursor.position,Temp+(Temp*Shift));
	// Temp is only changed after the top has been written from the unchanged average.
	Temp -= Temp*Shift;
	Bottom.setValue(Cursor.position,Temp);
	Cursor.advance();
		}
	AverageData.addSeries(Top);
	AverageData.addSeries(Bottom);
	// The working average named Temp is dropped, so only the band series built from it remain.
	AverageData.removeSeries("Temp");

	Cursor.seek(1);

	return AverageData;

		}

	/**
	 * Returns the moving average as the median plus bands at median ± StandardDeviations times the
	 * population deviation of the last Periods values about the current median. Returns null for a
	 * type outside 1-7, Periods outside 1..Size or StandardDeviations outside 0-100.
	 */
	public static Dataset BollingerBands(SeriesCursor Cursor, DatasetSeries Series, int Periods, int StandardDeviations, int MovingAverageType)

	{

	Dataset MovingAverageData = new Dataset();
	MovingAverages MovingAverage = new MovingAverages();
	int Size = Cursor.length;
	if(MovingAverageType <= 0 || MovingAverageType > 7)
	{
	System.out.println("Bands.BollingerBands: Invalid Moving Average Type");
	return null;
		}
	if(Periods <= 0 || Periods > Size)
	{
	System.out.println("Bands.BollingerBands: Invalid Periods");
	return null;
		}
	if(StandardDeviations < 0 || StandardDeviations > 100)
	{
	System.out.println("Bands.BollingerBands: Invalid Standard Deviations");
	return null;
		}

	DatasetSeries Top = new DatasetSeries(Size,"Bollinger Band Top");
	DatasetSeries Bottom = new DatasetSeries(Size,"Bollinger Band Bottom");
	switch(MovingAverageType)

		{

	case 1:
	MovingAverageData = MovingAverage.simpleMovingAverage(Cursor,Series,Periods,"Bollinger Band Median");
	break;
	case 2:
	MovingAverageData = MovingAverage.exponentialMovingAverage(Cursor,Series,Periods,"Bollinger Band Median");
	break;
	case 3:
	MovingAverageData = MovingAverage.timeSeriesMovingAverage(Cursor,Series,Periods,"Bollinger Band Median");
	break;
	case 4:
	MovingAverageData = MovingAverage.variableMovingAverage(Cursor,Series,"Bollinger Band Median");
	break;
	case 5:
	MovingAverageData = MovingAverage.triangularMovingAverage(Cursor,Series,Periods,"Bollinger Band Median");
	break;
	case 6:
	MovingAverageData = MovingAverage.weightedMovingAverage(Cursor,Series,Periods,"Bollinger Band Median");
	break;
	case 7:
	MovingAverageData = MovingAverage.adaptiveMovingAverage(Cursor,Series,Periods,0.65,"Bollinger Band Median");
	break;

		}
	// Starting at Periods+1 keeps the backward walk on bar 1 or later. Bars before this one get no
	// band values.
	int Index = Periods + 1;
	Cursor.seek(Index);

	for(int Bar=Index;Bar<Size+1;Bar++)

		{

	double SquareVolume = 0;
	double ClosingAverage = MovingAverageData.getValue("Bollinger Band Median",Cursor.position);
	// walk back over the period, then return to the current bar
	for(int Count=1;Count<Periods+1;Count++)

		{

	// Adds the squared distance from this bar's median, taken over the current bar and the
	// Periods-1 bars before it.
	SquareVolume += ((Series.getValue(Cursor.position)) - ClosingAverage) * ((Series.getValue(Cursor.position)) - ClosingAverage);
	Cursor.retreat();

		}
	// The inner loop retreated Periods times, so adding Periods puts the cursor back on the
	// current bar.
	Cursor.seek(Cursor.position+Periods);
	// With Periods 2, values 10 and 12 and a median of 11, the sum is 2 and the deviation is 1.
	// StandardDeviations 2 then gives bands at 13 and 9.
	double Deviation = Math.sqrt(SquareVolume/Periods);
	Deviation *= StandardDeviations;
	Top.setValue(Cursor.position,(MovingAverageData.getValue("Bollinger Band Median",Cursor.position)+Deviation));
	Bottom.setValue(Cursor.position,(MovingAverageData.getValue("Bollinger Band Median",Cursor.position)-Deviation));
	Cursor.advance();

		}
	MovingAverageData.addSeries(Top);
	MovingAverageData.addSeries(Bottom);
	Cursor.seek(1);

	return MovingAverageData;

		}

	/**
	 * Snaps each bar's low down to a prime and its high up to a prime, after truncating each to a
	 * whole number and multiplying values below 10 by ten. Parameters are not checked, and bars
	 * 1..Size are read by index without moving the cursor.
	 */
	public static Dataset PrimeBands(SeriesCursor Cursor, DatasetSeries High, DatasetSeries Low)

	{

	Dataset Bands = new Dataset();
	int Size = Cursor.length;
	DatasetSeries Top = new DatasetSeries(Size,"Prime Bands Top");
	DatasetSeries Bottom = new DatasetSeries(Size,"Prime Bands Bottom");
	// Hold the last bar's results for use when no prime is found, and both start at 0 for bar 1.
	long TopAverageOld = 0;
	long BottomAverageOld = 0;
	PriceIndicators Price = new PriceIndicators();
	for(int Bar=1;Bar!=Size+1;Bar++)

		{

	// nearest prime at or below the low, falling back to the previous bar's value
	long BottomAverage = (long)Low.getValue(Bar);
	// A low of 4.7 truncates to 4 and is scaled to 40, and the downward search then stops at 37.
	if(BottomAverage < 10)
	BottomAverage *= 10;

		while(true)

		{

	// Values of 1 or less are not tested and take the previous bar's bottom instead.
	if(BottomAverage <= 1)
	{
	BottomAverage = BottomAverageOld;
	break;
		}
	if(Price.isPrime(BottomAverage))
	break;
	BottomAverage --;

		}
	Bottom.setValue(Bar,BottomAverage);
	// nearest prime at or above the high, falling back to the previous bar's value
	long TopAverage = (long)High.getValue(Bar);
	if(TopAverage < 10)
	TopAverage *= 10;
	long Candidate = TopAverage;

		while(true)

		{

	// The upward search is capped at twice the start value. A high of 24.1 starts at 24 and stops
	// at 29, while a start of 0 hits the cap at once and reuses the previous top.
	if(Candidate == TopAverage*2)
	{
	Candidate = TopAverageOld;
	break;
		}
	if(Price.isPrime(Candidate))
	break;
	Candidate ++;

		}
	TopAverage = Candidate;
	Top.setValue(Bar,TopAverage);
	// Saved only after both searches, so the next bar's fallbacks see this bar's results.
	TopAverageOld = TopAverage;
	BottomAverageOld = BottomAverage;

		}
	Bands.addSeries(Top);
	Bands.addSeries(Bottom);
	return Bands;

		}

	/**
	 * Builds top, middle and bottom lines from adaptive moving averages, with factor 0.8, of High,
	 * Close and Low. The middle line uses half the period, so Periods 10 gives 5 and the minimum
	 * of 6 gives 3. Returns null when Periods is below 6 or above the cursor length.
	 */
	public static Dataset HighLowBands(SeriesCursor Cursor, DatasetSeries High, DatasetSeries Low, DatasetSeries Close, int Periods)

	{

	MovingAverages MovingAverages = new MovingAverages();
	Dataset Average = new Dataset();
	Dataset Top = new Dataset();
	Dataset Bottom = new Dataset();
	Dataset Median = new Dataset();
	if(Periods < 6 || Periods > Cursor.length)
	{
	System.out.println("Bands.HighLowBands: Invalid Periods");
	return null;
		}
	Top = MovingAverages.adaptiveMovingAverage(Cursor,High,Periods,0.8,"High Low Bands Top");
	Median = MovingAverages.adaptiveMovingAverage(Cursor,Close,Periods/2,0.8,"High Low Bands Median");
	Bottom = MovingAverages.adaptiveMovingAverage(Cursor,Low,Periods,0.8,"High Low Bands Bottom");
	// Each average comes back in its own Dataset, so only the named series are gathered into one
	// result.
	Average.addSeries(Top.getSeries("High Low Bands Top"));
	Average.addSeries(Median.getSeries("High Low Bands Median"));
	Average.addSeries(Bottom.getSeries("High Low Bands Bottom"));
	Cursor.seek(1);
	return Average;

		}
	/**
	 * Marks fractal highs and lows in the High and Low series of Bars and returns two lines that
	 * hold the latest fractal level. A Periods value of zero or less is replaced by 100.
	 */
	public static Dataset Fractals(SeriesCursor Cursor, Dataset Bars, int Periods)

	{

	MovingAverages MovingAverages = new MovingAverages();
	Dataset Fracts = new Dataset();
	int Size = Cursor.length;
	if(Periods <= 0)
	Periods = 100;
	DatasetSeries Top = new DatasetSeries(Size,"Fractal High");
	DatasetSeries Bottom = new DatasetSeries(Size,"Low High");
	DatasetSeries Zeros = new DatasetSeries(Size,"HLM");
	DatasetSeries High = Bars.getSeries("High");
	DatasetSeries Low = Bars.getSeries("Low");
	DatasetSeries FRS = new DatasetSeries(Size,"FR");

	DatasetSeries High1 = new DatasetSeries(Size,"High 1");
	DatasetSeries High2 = new DatasetSeries(Size,"High 2");
	DatasetSeries High3 = new DatasetSeries(Size,"High 3");
	DatasetSeries High4 = new DatasetSeries(Size,"High 4");
	DatasetSeries Low1 = new DatasetSeries(Size,"Low 1");
	DatasetSeries Low2 = new DatasetSeries(Size,"Low 2");
	DatasetSeries Low3 = new DatasetSeries(Size,"Low 3");
	DatasetSeries Low4 = new DatasetSeries(Size,"Low 4");

	// values of the four preceding bars
	for(int Bar=5;Bar<Size+1;Bar++)

		{

	// High3 and Low3 hold the bar two back, which is compared with two earlier bars (1 and 2) and
	// two later ones (4 and the current bar). Filling starts at bar 5 because bar 1 is the
	// earliest bar.
	High1.setValue(Bar,High.getValue(Bar-4));
	Low1.setValue(Bar,Low.getValue(Bar-4));
	High2.setValue(Bar,High.getValue(Bar-3));
	Low2.setValue(Bar,Low.getValue(Bar-3));
	High3.setValue(Bar,High.getValue(Bar-2));
	Low3.setValue(Bar,Low.getValue(Bar-2));
	High4.setValue(Bar,High.getValue(Bar-1));
	Low4.setValue(Bar,Low.getValue(Bar-1));

		}
	for(int Bar=1;Bar<Size+1;Bar++)

		{

	// Seeds Top with (high + low) / 3 before smoothing, so 12 and 9 give 7.
	Top.setValue(Bar,((High.getValue(Bar)+Low.getValue(Bar))/3));

		}

	// Top and Bottom are replaced by their Periods-bar simple averages, which the next loop
	// offsets from High3 and Low3.
	Dataset Average = MovingAverages.simpleMovingAverage(Cursor,Top,Periods,"Fractal High");
	Top = Average.getSeries("Fractal High");
	Average.removeSeries("Fractal High");
	Average = MovingAverages.simpleMovingAverage(Cursor,Bottom,Periods,"Fractal Low");
	Bottom = Average.getSeries("Fractal Low");
	Average.removeSeries("Fractal Low");

	for(int Bar=1;Bar<Size+1;Bar++)

		{
	Top.setValue(Bar,(High3.getValue(Bar)+Top.getValue(Bar)));
	Bottom.setValue(Bar,(Low3.getValue(Bar)-Bottom.getValue(Bar)));

		}
	for(int Bar=2;Bar<Size+1;Bar++)

		{

	// A fractal high needs the middle high to be strictly above both earlier highs and at least
	// equal to both later ones. FRS then takes the Top level, and otherwise 0.
	if(High3.getValue(Bar)>High1.getValue(Bar)&&High3.getValue(Bar)>High2.getValue(Bar)&&High3.getValue(Bar)>=High4.getValue(Bar)&&High3.getValue(Bar)>=High.getValue(Bar))

		{
	FRS.setValue(Bar,Top.getValue(Bar));
		}
	else

		{
	FRS.setValue(Bar,0.0);
		}
	// A low is tested only when the bar has no fractal high, so a high takes precedence and a bar
	// carries at most one level.
	if(FRS.getValue(Bar)==0.0)

		{

	if(Low3.getValue(Bar)<Low1.getValue(Bar)&&Low3.getValue(Bar)<Low2.getValue(Bar)&&Low3.getValue(Bar)<=Low4.getValue(Bar)&&Low3.getValue(Bar)<=Low.getValue(Bar))

		{
	FRS.setValue(Bar,Bottom.getValue(Bar));
		}
	else

		{
	FRS.setValue(Bar,0.0);
		}

		}
	// Where Top equals the fractal level it is reset to the middle bar's high, and otherwise it
	// repeats the previous bar. The line therefore holds its level until the next fractal, and
	// starting at bar 2 keeps Bar-1 valid.
	if(Top.getValue(Bar)==FRS.getValue(Bar))

		{
	Top.setValue(Bar,High3.getValue(Bar));
		}
	else

		{
	Top.setValue(Bar,Top.getValue(Bar-1));
		}
	if(Bottom.getValue(Bar)==FRS.getValue(Bar))
	{
	Bottom.setValue(Bar,Low3.getValue(Bar));
		}
	else
	Bottom.setValue(Bar,Bottom.getValue(Bar-1));

		}
	// zero values are replaced by a marker value
	for(int Bar=2;Bar<Size+1;Bar++)

		{

	// Bar 1 is left out of this pass.
	if(Bottom.getValue(Bar)==0)
	Bottom.setValue(Bar,-9876543210.0);
	if(Top.getValue(Bar)==0)
	Top.setValue(Bar,-9876543210.0);

		}

	Fracts.addSeries(Top);
	Fracts.addSeries(Bottom);
	return Fracts;

		}

	/**
	 * Offsets a moving average of the Close series by Multiplier times the Periods-bar simple
	 * average of true range, and hands Price to computeAverage unchanged. A median of 100, an
	 * average range of 2 and Multiplier 1.5 give 103 and 97. Only the two bands, named SeriesName
	 * plus Top and Bottom, are returned.
	 */
	public static Dataset ATRBands(SeriesCursor Cursor, Dataset Series, int Periods, double Multiplier, int Price, String SeriesName)

	{

	Dataset Bands = new Dataset();
	int Size = Cursor.length;
	DatasetSeries TopBand = new DatasetSeries(Size,SeriesName+" "+"Top");
	DatasetSeries BottomBand = new DatasetSeries(Size,SeriesName+" "+"Bottom");
	IndicatorLibrary Library = new IndicatorLibrary();
	DatasetSeries TrueRange = Library.trueRange(Cursor,Series,"atr").getSeries("atr");
	MovingAverages MovingAverages = new MovingAverages();

	// The raw true range is replaced by its simple average, and that average is what scales the
	// bands.
	TrueRange = (MovingAverages.simpleMovingAverage(Cursor,TrueRange,Periods,"atr")).getSeries("atr");

	Dataset MovingAverageOutput = MovingAverages.computeAverage(Cursor,Series.getSeries("Close"),Periods,Price,SeriesName+" "+"Median");
	DatasetSeries MovingAverage = MovingAverageOutput.getSeries(SeriesName+" "+"Median");

	for(int Bar=1;Bar<Size+1;Bar++)

		{

	double Temp = TrueRange.getValue(Bar);
	Temp *= Multiplier;
	TopBand.setValue(Bar,MovingAverage.getValue(Bar)+Temp);
	BottomBand.setValue(Bar,MovingAverage.getValue(Bar)-Temp);

		}

	Bands.addSeries(TopBand);
	Bands.addSeries(BottomBand);
	return Bands;

		}}
