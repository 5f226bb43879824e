/*
 * Computes technical-analysis indicator series from price data. Every public static method takes a
 * SeriesCursor for the bar count. Apart from priceOscillator's early null, each returns a Dataset
 * holding one or more series of length c.length, indexed from 1 to len. Many methods first get
 * smoothed or derived series from MovingAverages, PriceIndicators or LinearRegression, then
 * combine them bar by bar; doubleStochastic reuses macdEma and directionalMovementIndex reuses
 * trueRange. The cursor is shared, mutable position: several loops read and write at c.position
 * while moving it with seek, advance and retreat, and many methods seek it back to bar 1 before
 * returning.
 */
package com.lannevio.chart.library;

public final class IndicatorLibrary {
	private IndicatorBase base = new IndicatorBase();
	
	/* Moving average convergence divergence (macd) */
	public static Dataset macdEma(SeriesCursor c, DatasetSeries s, int in1, int in2, int in3, int in4, String outName) {
		// Builds a MACD line from two averages of s made by computeAverage with type selector in4,
		// then smooths that line over in1 bars into a signal series named outName + "Signal". Both
		// the line and the signal are returned.
		Dataset h = new Dataset();
		MovingAverages movingAverages = new MovingAverages();
		
		int len = c.length;
		
		DatasetSeries macd = new DatasetSeries(len, outName);
		
		// avgOne uses period in2 and avgTwo period in3, and the loop below takes avgTwo minus
		// avgOne. For example, in2 = 26 and in3 = 12 give the 12-bar average minus the 26-bar one.
		Dataset avgOne = movingAverages.computeAverage(c, s, in2, in4, "EMA");
		Dataset avgTwo = movingAverages.computeAverage(c, s, in3, in4, "EMA");
		
		for(int t = 1;t < len + 1;t++) {
			macd.setValue(t,(avgTwo.getValue("EMA",t) - avgOne.getValue("EMA",t)));
		}
	
		Dataset avgThree = movingAverages.computeAverage(c, macd, in1, in4, "EMA");
		
		// The signal is the series object held by avgThree, renamed in place; h receives that same
		// object.
		DatasetSeries signal = avgThree.getSeries("EMA");
		signal.name = outName + "Signal";
	
		c.seek(1);
		
		h.addSeries(macd);
		h.addSeries(signal);
		
		// Detaches the signal from the temporary avgThree by its new name, after h has taken it.
		avgThree.removeSeries(outName+"Signal");
		return h;
	}
	
	/* Price oscillator (macd) */
	public static Dataset priceOscillator(SeriesCursor c, DatasetSeries s, int in1, int in2, int in4, String outName) {
		// Returns the percentage gap between an in2-period and an in1-period average of s. in4
		// picks the average: 1 simple, 2 exponential, 3 weighted, 4 Wilder, 5 variable, 6 time
		// series, 7 adaptive with 0.65.
		Dataset h 				= new Dataset();
		MovingAverages movingAverages 	= new MovingAverages();
		Dataset avgOne			= new Dataset();
		Dataset avgTwo			= new Dataset();
		
		// Only in1 > in2 goes on; otherwise callers get null rather than a Dataset.
		if(in1 <= in2) {
			System.out.println("ShortCycle must be less than LongCycle");
			return null;
		}
		
		// Only the empty string is replaced; "".equals(null) is false, so a null name is kept.
		if("".equals(outName))
			outName = "PriceOscillator";
		
		int len = c.length;
		
		DatasetSeries po = new DatasetSeries(len, outName);
		
		// Types 4 and 5 take no period, so both averages come from identical calls. An in4 outside
		// 1..7 leaves both as empty Datasets.
		switch(in4) {
		case 1: {
			avgOne = movingAverages.simpleMovingAverage(c, s, in1, "MA");
			avgTwo = movingAverages.simpleMovingAverage(c, s, in2, "MA");	
			break;
			}
		case 2: {
			avgOne = movingAverages.exponentialMovingAverage(c, s, in1, "MA");
			avgTwo = movingAverages.exponentialMovingAverage(c, s, in2, "MA");
			break;
			}
		case 3: {
			avgOne = movingAverages.weightedMovingAverage(c, s, in1, "MA");
			avgTwo = movingAverages.weightedMovingAverage(c, s, in2, "MA");
			break;
			}
		case 4: {
			avgOne = movingAverages.wilderSmoothing(c, s, "MA");
			avgTwo = movingAverages.wilderSmoothing(c, s, "MA");
			break;
			}	
		case 5: {
			avgOne = movingAverages.variableMovingAverage(c, s, "MA");
			avgTwo = movingAverages.variableMovingAverage(c, s, "MA");
			break;
			}
		case 6: {
			avgOne = movingAverages.timeSeriesMovingAverage(c, s, in1, "MA");
			avgTwo = movingAverages.timeSeriesMovingAverage(c, s, in2, "MA");
			break;
			}
		case 7: {
			avgOne = movingAverages.adaptiveMovingAverage(c, s, in1, 0.65, "MA");
			avgTwo = movingAverages.adaptiveMovingAverage(c, s, in2, 0.65, "MA");	
		} break;
		default:
			break;
		};
		
		// After the early return in1 > in2 holds, so the branch below is not taken and FirstColumn
		// stays in1. The loop then starts at in1 + 1, the first bar after the longer window.
		int FirstColumn = in1;
		if(in1 <= in2) {
			if(in2 > in1) {
				FirstColumn = in2;
			} else {
				FirstColumn = 0;
			}
		}
		
		// Reads and writes use c.position; t only counts the passes, and c.advance() moves one bar
		// per pass.
		c.seek(FirstColumn + 1);
		for(int t = FirstColumn + 1;t < len + 1;t++) {
			double ao 		= avgOne.getValue("MA",c.position);
			double at 		= avgTwo.getValue("MA",c.position);
			// The in1 average is the base. For example, ao = 50 and at = 51 give 2.0. With ao = 0,
			// double division yields an infinity or NaN.
			double value 	= ((at - ao)/ao) * 100;
			po.setValue(c.position,value);
			c.advance();
		}
		
		c.seek(1);
		h = new Dataset();
		h.addSeries(po);
		
		return h;
	}
	
	/* Detrended price oscillator (dpo) */
	public static Dataset detrendedPriceOscillator(SeriesCursor c, DatasetSeries s, int in1, int in4, String outName) {
		// Subtracts from each bar the in1-bar moving average (type in4, same codes as
		// priceOscillator) taken (in1 / 2 + 1) bars earlier.
		MovingAverages movingAverages = new MovingAverages();
		Dataset h = new Dataset();
		Dataset ma = new Dataset();
		
		if("".equals(outName))
			outName = "DetrendedPriceOscillator";
		
		int len = c.length;
		
		DatasetSeries dpo = new DatasetSeries(len, outName);
		
		switch(in4) {
		case 1: {
			ma = movingAverages.simpleMovingAverage(c, s, in1, "MA");
			break;
			}
		case 2: {
			ma = movingAverages.exponentialMovingAverage(c, s, in1, "MA");
			break;
			}
		case 3: {
			ma = movingAverages.weightedMovingAverage(c, s, in1, "MA");
			break;
			}
		case 5: {
			ma = movingAverages.variableMovingAverage(c, s, "MA");
			break;
			}
		case 4: {
			ma = movingAverages.wilderSmoothing(c, s, "MA");
			break;
			}	
		case 6: {
			ma = movingAverages.timeSeriesMovingAverage(c, s, in1, "MA");
			break;
			}
		case 7: {
			ma = movingAverages.adaptiveMovingAverage(c, s, in1, 0.65, "MA");
			break;
			}
		default:
			break;
		};
		
		c.seek(in1 + 1);
		for(int t = in1 + 1;t < len + 1;t++) {
			// The lag uses integer division. With in1 = 20 the lag is 11, so bar 21 uses the
			// average at bar 10. With in1 = 5 the lag is 3.
			double value = s.getValue(c.position) - ma.getValue("MA",(c.position - ((in1 / 2) + 1)));
			dpo.setValue(c.position,value);
			c.advance();
		}
		
		c.seek(1);
		h.addSeries(dpo);
		
		return h;
	}
	
	/* Momentum series */
	public static Dataset momentum(SeriesCursor c, DatasetSeries s, int in1, String outName) {
		// Gives the ratio of each value to the one in1 bars earlier as a percentage, so an
		// unchanged value reads 100.
		Dataset h = new Dataset();
		
		if("".equals(outName))
			outName = "Momentum";
		
		int len = c.length;
		
		DatasetSeries m = new DatasetSeries(len, outName);
		
		// Starting at in1 + 2 keeps the look-back bar, position - in1, at bar 2 or later.
		c.seek(in1 + 2);
		for(int t = in1 + 2;t < len + 1;t++) {
				// The cursor steps back in1 bars to read, then returns to the same bar before
				// writing. With in1 = 10 at bar 12, it reads bar 2. Values 50 then 55 give 110.
				c.seek(c.position - in1);
				double lastValue = s.getValue(c.position);
			
				c.seek(c.position + in1);
			
				double thisValue = s.getValue(c.position);
			
				double value = ((thisValue - lastValue) / lastValue) * 100 + 100;
			
				m.setValue(c.position,value);
			
				c.advance();
			}
	
		c.seek(1);
	
		h.addSeries(m);
		
		return h;
	}
	
	/* Parabolic SAR (psar) */
	public static Dataset parabolicSar(SeriesCursor c, DatasetSeries in1, DatasetSeries in2, double in3, double in4, String outName) {
		// Parabolic SAR. in1 supplies the values tracked as long extremes and in2 the short
		// extremes; in3 is the acceleration step and in4 its cap. The result runs from bar 2.
		Dataset h = new Dataset();
		
		double afInc = in3;
		double afMax = in4;
		
		int iTrend;
	
		int len = c.length;
	
		DatasetSeries r = new DatasetSeries(len, outName);
		
		// **** Ersten 2 Balken die Berechnung überspringen, weil Hoch und Tief vom Balken davor und vorvor gebraucht werden
		c.seek(2);
		// Extreme points of the long and the short move
		double arLong = in1.getValue(1);
		double arShort = in2.getValue(1);
		double calculatedPSAR;
		// The starting trend comes from the bar 1 to bar 2 change of each input. Example: in1 10
		// to 11 (+1) and in2 9 to 9.5 (+0.5) start long, with the SAR at 9, the in2 value of bar
		// 1.
		if(in1.getValue(2) - in1.getValue(1) < in2.getValue(2) - in2.getValue(1)) {
			iTrend = -1;
			calculatedPSAR = arLong;
		} else {
			iTrend = 1;
			calculatedPSAR = arShort;
		}
		double arPrec = calculatedPSAR;
		double calculatedAF = afInc;
		double nextAF = afInc;
		
		// Each bar uses the previous SAR (arPrec) and the factor chosen on the previous bar
		// (calculatedAF). A new extreme raises nextAF, which only takes effect on the next bar.
		for(int t = 2; t < len + 1; t++) {
			double epLong = arLong;
			double epShort = arShort;
			
			if(iTrend == 1){
				if(in1.getValue(t) > arLong) 
					{
						arLong = in1.getValue(t);
						// The factor grows only while below afMax, so an uneven step can end one
						// step above it. With step 0.03 and cap 0.1 it runs 0.03, 0.06, 0.09,
						// 0.12.
						if(nextAF < afMax)
							nextAF = nextAF + afInc;
					}
					// epLong was captured before this bar's update, so the prior extreme is used.
					// Example: arPrec 100, epLong 110, AF 0.02 give 100.2.
					double sar = (epLong - arPrec) * calculatedAF + arPrec;
					// On a reversal the trend turns short, the short extreme starts at this bar's
					// in2 value, the factor resets, and the SAR jumps to the prior long extreme.
					if(in2.getValue(t) < sar) { // a cross just occurred 
						arLong = 0.0;
						arShort = in2.getValue(t);
						iTrend = -1;
						nextAF = afInc;
						calculatedPSAR = epLong;
					}
					else // a cross did not occur
					{
						calculatedPSAR = sar;
					}
				} else {
					if (iTrend == -1) {
						if(in2.getValue(t) < arShort) {
							arShort = in2.getValue(t);
							if (nextAF < afMax) {
								nextAF = nextAF + afInc;
							}
						}
						// Mirror of the long case; a rise of in1 above the SAR flips the trend to
						// long.
						calculatedPSAR = (epShort - arPrec) * calculatedAF + arPrec;
						if (in1.getValue(t) > calculatedPSAR) {
							arShort = 0.0;
							arLong = in1.getValue(t);
							calculatedPSAR = epShort;
							iTrend = 1;
							nextAF = afInc;
						}
					}
				}
				r.setValue(t,calculatedPSAR);
				c.advance();
				// The SAR and factor carry over as the next bar's inputs.
				arPrec = calculatedPSAR;
				calculatedAF = nextAF;
			}
	
		c.seek(1);
	
		h.addSeries(r);
		
		return h;
	}
	
	/* Blended Oscillator series */
	public static Dataset blendedOscillator(SeriesCursor c, DatasetSeries s, String outName) {
		// Adds the 14-bar and 11-bar price rates of change from PriceIndicators at each bar and
		// returns that sum under outName.
		Dataset h = new Dataset();
		
		int len = c.length;
		
		DatasetSeries r = new DatasetSeries(len, outName);
		PriceIndicators priceIndicators = new PriceIndicators();
		// Each call returns its own Dataset, so both results can use the name "x" without
		// clashing.
		DatasetSeries r14 = priceIndicators.PriceROC(c, s, 14, "x").getSeries("x");
		DatasetSeries r11 = priceIndicators.PriceROC(c, s, 11, "x").getSeries("x");
		
		for (int t = 1; t < len + 1; t++) {
			double rr14 = r14.getValue(t);
			double rr11 = r11.getValue(t);
			r.setValue(t,rr14 + rr11);
		}
	
		MovingAverages movingAverages = new MovingAverages();
		
		Dataset mad = movingAverages.timeSeriesMovingAverage(c, r, 10, outName);
		mad.addSeries(r);
		h.addSeries(r);
		
		return h;
	}
	
	/* Aroon series */
	public static Dataset aroon(SeriesCursor c, Dataset s, int in1) {
		// Aroon over in1 bars from bar in1 + 1. Up is (in1 - bars since the highest High) / in1 *
		// 100 and Down likewise for the lowest Low. With in1 = 14 and the high 4 bars back, Up =
		// 71.4.
		Dataset h = new Dataset();
		
		int len = c.length;
		
		DatasetSeries aroonUp = new DatasetSeries(len,"Aroon Up");
		DatasetSeries aroonDown = new DatasetSeries(len,"Aroon Down");
		DatasetSeries AroonOscillator = new DatasetSeries(len,"Aroon Oscillator");
		
		// For Calculating x day High/Low           
		int x = in1; 
	
		for (int i = x + 1;i != len + 1;i++) {
			double min = s.getValue("Low",i);
			double max = s.getValue("High",i);
			// The scan starts from the current bar and replaces only on a strict improvement, so a
			// tie with the current bar keeps it and gives 100. Among earlier bars, a tie keeps the
			// older one.
			int y = i;
			int z = i;
	
			// For calculating the High/Low within last n days starting from current date
			for (int j = i - x; j  != i;j++) {
					if (s.getValue("High",j) > max) {
						max = s.getValue("High",j);
						y = j;
					}
					if (s.getValue("Low",j) < min) {
						min = s.getValue("Low",j);
						z = j;
					}
				}
				// Calculation of Arron Up and Arron Down
				aroonUp.setValue(i,((double)(x - (i - y)) / x) * 100);
				aroonDown.setValue(i,((double)(x - (i - z)) / x) * 100);
				// The oscillator is Up minus Down, so it stays within -100..100.
				AroonOscillator.setValue(i,(aroonUp.getValue(i) - aroonDown.getValue(i)));
			}
			h.addSeries(aroonUp);
			h.addSeries(aroonDown);
			h.addSeries(AroonOscillator);
			
			return h;	
	}
	
	/* Bull/Bear series */
	public static Dataset bullBearPower(SeriesCursor c, Dataset s, int in1, int in2) {
		// Bull power is High minus an in1-period average of Close, and bear power is that average
		// minus Low, written from bar in1 + 1. in2 picks the average type for computeAverage.
		Dataset h = new Dataset();
		
		int len = c.length;
		
		if (in1 <= 0) in1 = 13;
		
		DatasetSeries bull = new DatasetSeries(len, "Bull Power");
		DatasetSeries bear = new DatasetSeries(len, "Bear Power");
		
		// Strength Indicators Draws Bear and Bull Power
		DatasetSeries closeSeries	= s.getSeries("Close");
		DatasetSeries highSeries	= s.getSeries("High");
		DatasetSeries lowSeries	= s.getSeries("Low");
	
		MovingAverages movingAverages = new MovingAverages();
		Dataset emaDataset = movingAverages.computeAverage(c, closeSeries, in1, in2, "ema");
		DatasetSeries emaSeries = emaDataset.getSeries("ema");
		
		for (int i=in1 + 1;i != len + 1;i++) {	
			// Example: High 105, average 100, Low 97 give bull 5 and bear 3.
			bull.setValue(i,highSeries.getValue(i) - emaSeries.getValue(i));
			bear.setValue(i,emaSeries.getValue(i) - lowSeries.getValue(i));
		}
		emaDataset.removeSeries("ema");
		h.addSeries(bull);
		h.addSeries(bear);
		
		return h;
	}
	
	/* Stochastics */
	public static Dataset stochastic(SeriesCursor c, Dataset s, int in1, int in2, int in3, int in4) {
		// %K over in1 bars. If in2 > 1 it is smoothed over in2 bars with type in4; %D is then an
		// in3-bar average of %K with the same type. The returned mad holds %K and %D.
		MovingAverages movingAverages = new MovingAverages();
		Dataset h = new Dataset();
		Dataset mad = new Dataset();
	
		int len = c.length;
		DatasetSeries r5 = new DatasetSeries(len, "%K");
		
		c.seek(in1 + 2);
		// Each pass scans bars i - in1 through i - 1 and writes at i - 1. With in1 = 14 the first
		// pass reads bars 2..15 and writes bar 15; the last pass, i = len + 1, writes bar len.
		for (int i = in1 + 2 ; i < len + 2; i++) {
			c.seek(i - in1);
			// Despite the names, minLow collects the highest High and maxHigh the lowest Low of
			// the window.
			double minLow  = s.getSeries("High").getValue(c.position);
			double maxHigh = s.getSeries("Low").getValue(c.position);
			for (int j = 1;j < in1 + 1;j++) {
				if (s.getSeries("High").getValue(c.position) > minLow) {
					minLow = s.getSeries("High").getValue(c.position);
				}
				if (s.getSeries("Low").getValue(c.position) < maxHigh) {
					maxHigh = s.getSeries("Low").getValue(c.position);
				}
				c.advance();
			}
			c.retreat();
	
			// Find %K.
			double valueK = ((s.getSeries("Close").getValue(c.position) - maxHigh) / (minLow - maxHigh)) * 100;
			r5.setValue(c.position,valueK);
			c.advance();
		}
	
		// With in2 of 1 or less, the raw %K series goes into mad unchanged under the name "%K".
		if (in2 > 1) {
			switch(in4) {
				case 1: {
					mad = movingAverages.simpleMovingAverage(c, r5, in2, "%K");
					break;
				}
				case 2: {
					mad = movingAverages.exponentialMovingAverage(c, r5, in2, "%K");
						break;
				}
				case 3: {
					mad = movingAverages.weightedMovingAverage(c, r5, in2, "%K");
						break;
				}
				case 4: {
					mad = movingAverages.wilderSmoothing(c, r5, "%K");
					break;
				}
				case 5: {
					mad = movingAverages.variableMovingAverage(c, r5, "%K");
					break;
				}
				case 6: {
					mad = movingAverages.timeSeriesMovingAverage(c, r5, in2, "%K");
					break;
				}
				case 7: {
					mad = movingAverages.adaptiveMovingAverage(c, r5, in2, 0.65, "%K");
					break;
				}
				default:
					break;
			};
		} else {
			mad.addSeries(r5);
		}
		
		// %D is averaged from whichever %K ended up in mad, smoothed or raw.
		DatasetSeries r21 = mad.getSeries("%K");
		Dataset mtemp = new Dataset();
		// Find %D.
		switch(in4) {
			case 1: {
				mtemp = movingAverages.simpleMovingAverage(c, r21, in3, "%D");
				break;
			}
			case 2: {
				mtemp = movingAverages.exponentialMovingAverage(c, r21, in3, "%D");
				break;
			}
			case 3: {
				mtemp = movingAverages.weightedMovingAverage(c, r21, in3, "%D");
				break;
			}
			case 4: {
				mtemp = movingAverages.wilderSmoothing(c, r21, "%D");
				break;
			}
			case 5: {
				mtemp = movingAverages.variableMovingAverage(c, r21, "%D");
				break;
			}
			case 6: {
				mtemp = movingAverages.timeSeriesMovingAverage(c, r21, in3, "%D");
				break;
			}
			case 7: {
				mtemp = movingAverages.adaptiveMovingAverage(c, r21, in3, 0.65, "%D");
				break;
			}
			default:
				break;
		};
	
		c.seek(1);
	
		mad.addSeries(mtemp.getSeries("%D"));
		
		return mad;
	}
	
	/* Double stochastics */
	public static Dataset doubleStochastic(SeriesCursor c, Dataset s, int in1, int in2, int in3, int in4, String outName) {	
		// Takes the MACD line of Close from macdEma, then normalizes it to 0..100 within its
		// in1-bar lowest/highest range. It smooths the result with factor 0.5, repeats the
		// normalization and smoothing on that output, and returns the final series as outName.
		Dataset h = new Dataset();
		
		int len = c.length;
	
		DatasetSeries m1 = new DatasetSeries(len, "x");
		DatasetSeries m2 = new DatasetSeries(len, "x");
		DatasetSeries k2 = new DatasetSeries(len, "x");
		DatasetSeries tsi = new DatasetSeries(len, outName);
		
		PriceIndicators priceIndicators 	= new PriceIndicators();
		IndicatorLibrary indicatorLibrary 	= new IndicatorLibrary(); 
		
		// macdEma's second and third arguments are in3 and in2 and its signal period is 2. Only
		// its line, named "x", is used here, since the signal is named "xSignal".
		DatasetSeries tempSeries = indicatorLibrary.macdEma(c, s.getSeries("Close"), 2, in3, in2, in4, "x").getSeries("x");
		DatasetSeries r11 = priceIndicators.lowestLow(c, tempSeries, in1, "x").getSeries("x");
		DatasetSeries r12 = priceIndicators.highestHigh(c, tempSeries, in1, "x").getSeries("x");
		
		for (int i = 1;i < len + 1;i++) {
			// r12 is overwritten in place with the range, highest minus lowest.
			r12.setValue(i, r12.getValue(i) - r11.getValue(i));
		}
		for (int i = 2;i < len + 1;i++) {
			// Starting at bar 2 keeps i - 1 valid. A zero range repeats the previous normalized
			// value instead of dividing by zero.
			if (r12.getValue(i) > 0) {
					m1.setValue(i, (tempSeries.getValue(i) - r11.getValue(i)) / r12.getValue(i) * 100);
			} else {
				m1.setValue(i, m1.getValue(i - 1));
			}
				// Half-step smoothing: k2 moves halfway toward m1 each bar. For example, a
				// previous 40 and m1 of 80 give 60.
				k2.setValue(i, k2.getValue(i - 1) + (0.5 * (m1.getValue(i) - k2.getValue(i - 1))));
		}
	
		DatasetSeries r21 = priceIndicators.lowestLow(c, k2,in1, "x").getSeries("x");
		DatasetSeries r22 = priceIndicators.highestHigh(c, k2,in1, "x").getSeries("x");
		
		for (int i = 1;i < len + 1;i++) {
			r22.setValue(i, r22.getValue(i) - r21.getValue(i));
		}
		for (int i = 2;i < len + 1;i++) {
			if (r22.getValue(i) > 0) {
				m2.setValue(i, (k2.getValue(i) - r21.getValue(i)) / r22.getValue(i) * 100);
			} else {
				m2.setValue(i, m2.getValue(i - 1));
			}
			tsi.setValue(i, tsi.getValue(i - 1) + (0.5 * (m2.getValue(i) - tsi.getValue(i - 1))));
		}
		
		h.addSeries(tsi);
		
		return h;	
	}
	
	/* Ultimate Oscillator (william) */
	public static Dataset ultimateOscillator(SeriesCursor c, Dataset s, int in1, int in2, int in3, String outName) {
		// Ultimate Oscillator. Buying pressure is summed over true range in three windows of in1,
		// in2 and in3 bars, each ending at the same bar. The three ratios are weighted 4, 2 and 1,
		// divided by 7 and scaled to 0..100.
		Dataset h = new Dataset();
		double value;
		
		if("".equals(outName))
			outName = "UltimateOscillator";
	
		int len = c.length;
	
		DatasetSeries rOut = new DatasetSeries(len, outName);
	
		int len2 = 0;
		
		// len2 becomes the largest of the three periods. Starting at len2 + 2 keeps every window
		// start at bar 2 or later, so the previous-close read at position - 1 stays at bar 1 or
		// above.
		if (in2 > in1) 
			len2 = in2;
		else 
			len2 = in1;
		
		if (in3 > len2) 
			len2 = in3;
	
		c.seek(len2 + 2);
		for (int i =  len2 + 2; i < len + 2; i++) {
			double buTran1 = 0;
			double trTran1 = 0;
			double buTran2 = 0;
			double trTran2 = 0;
		
			double buTran3 = 0;
			double trTran3 = 0;
			
			// Shortest timeframe 
			c.seek(i - in1);
			for (int j = 1; j < in1 + 1; j++) {
	
				// True low is the smaller of Low and the previous Close. True range is the largest
				// of High - Low, High - previous Close and previous Close - Low. Example: High 12,
				// Low 10, previous Close 9, Close 11 give a range of 3 and a pressure of 2.
				double trueLow = s.getSeries("Low").getValue(c.position) < (s.getSeries("Close").getValue(c.position - 1)) ? s.getSeries("Low").getValue(c.position) : s.getSeries("Close").getValue(c.position - 1);
				double buyingPressure = s.getSeries("Close").getValue(c.position) - trueLow;
				double trueRange = s.getSeries("High").getValue(c.position) - s.getSeries("Low").getValue(c.position);
				if (trueRange < (s.getSeries("High").getValue(c.position) - s.getSeries("Close").getValue(c.position - 1))) {
					trueRange = s.getSeries("High").getValue(c.position) - s.getSeries("Close").getValue(c.position - 1);
				}

				if (trueRange < (s.getSeries("Close").getValue(c.position - 1) - s.getSeries("Low").getValue(c.position))) {
					trueRange = s.getSeries("Close").getValue(c.position - 1) - s.getSeries("Low").getValue(c.position);
				}
		
				buTran1 += buyingPressure;
				trTran1 += trueRange;
				c.advance();
			}
	
		// The first loop leaves the cursor at bar i, so stepping back in2 (and later in3) makes
		// all three windows end at bar i - 1.
		c.seek(c.position - in2);
	
		// Middle timeframe
		for (int j = 1; j < in2 + 1; j++) {

			double trueLow = s.getSeries("Low").getValue(c.position) < (s.getSeries("Close").getValue(c.position - 1)) ? s.getSeries("Low").getValue(c.position) : s.getSeries("Close").getValue(c.position - 1);
			double buyingPressure = s.getSeries("Close").getValue(c.position) - trueLow;
			
			double trueRange = s.getSeries("High").getValue(c.position) - s.getSeries("Low").getValue(c.position);
			
			if (trueRange < (s.getSeries("High").getValue(c.position) - s.getSeries("Close").getValue(c.position - 1))) {
				trueRange = s.getSeries("High").getValue(c.position) - s.getSeries("Close").getValue(c.position - 1);
			}
			if (trueRange < (s.getSeries("Close").getValue(c.position - 1) - s.getSeries("Low").getValue(c.position))) {
				trueRange = s.getSeries("Close").getValue(c.position - 1) - s.getSeries("Low").getValue(c.position);
			}
			buTran2 += buyingPressure;	
			trTran2 += trueRange;
			c.advance();
		}
	
		c.seek(c.position - in3);
	
		// Longest timeframe
		for (int j = 1; j < in3 + 1; j++) {

			double trueLow = s.getSeries("Low").getValue(c.position) < (s.getSeries("Close").getValue(c.position - 1)) ? s.getSeries("Low").getValue(c.position) : s.getSeries("Close").getValue(c.position - 1);
			double buyingPressure = s.getSeries("Close").getValue(c.position) - trueLow;
			double trueRange = s.getSeries("High").getValue(c.position) - s.getSeries("Low").getValue(c.position);
			
			if (trueRange < (s.getSeries("High").getValue(c.position) - s.getSeries("Close").getValue(c.position - 1))) {
				trueRange = s.getSeries("High").getValue(c.position) - s.getSeries("Close").getValue(c.position - 1);
			}
			
			if (trueRange < (s.getSeries("Close").getValue(c.position - 1) - s.getSeries("Low").getValue(c.position))) {
				trueRange = s.getSeries("Close").getValue(c.position - 1) - s.getSeries("Low").getValue(c.position);
			}
			buTran3 += buyingPressure;
			trTran3 += trueRange;
			c.advance();
		}

	
		// The value is written at bar i - 1, the last bar of the windows. With periods 7, 14 and
		// 28, the first pass writes bar 29.
		c.retreat();

		// Example: ratios 0.6, 0.5 and 0.4 give (2.4 + 1.0 + 0.4) / 7 * 100 = 54.29.
		value = (100.0 * (((4.0 * (buTran1 / trTran1)) + (2.0 * (buTran2 / trTran2)) + (buTran3 / trTran3)) / 7.0));
		rOut.setValue(c.position,value);

		c.advance();
		}
	
		c.seek(1);
		
		h.addSeries(rOut);
			
		return h; 
	}
	
	/* Williams Percent-R (william) */
	public static Dataset williamsPercentR(SeriesCursor c, Dataset s, int in1, String outName) {
		// Williams %R over in1 bars ending at bar i - 1, written at that bar. It ranges from 0
		// (Close at the high) to -100 (Close at the low).
		Dataset h = new Dataset();
		
		if("".equals(outName))
			outName = "WilliamsPctR";
	
		int len = c.length;
	
		DatasetSeries rOut = new DatasetSeries(len, outName);
		
		c.seek(in1 + 2);
		for (int i = in1 + 2; i < len + 2; i++) {
			double maxHigh = 0;
			double minLow = s.getSeries("Low").getValue(c.position);
			
			c.seek(i - in1);
			for (int j = 1; j < in1 + 1; j++) {
				// maxHigh starts at 0, so it takes the first High that is above zero.
				if (s.getSeries("High").getValue(c.position) > maxHigh) {
					maxHigh = s.getSeries("High").getValue(c.position);
				}
				if (s.getSeries("Low").getValue(c.position) < minLow) {
					minLow = s.getSeries("Low").getValue(c.position);
				}	
				c.advance();
			}
		c.retreat();
	
		// Example: high 50, low 40, Close 45 give -50.
		double v = ((maxHigh - s.getSeries("Close").getValue(c.position)) / (maxHigh - minLow)) * -100;
		rOut.setValue(c.position,v);
		c.advance();
		}
	
		c.seek(1);
	
		h.addSeries(rOut);
		
		return h;
	}
	
	/* Williams Accumulation Distribution (william) */
	public static Dataset williamsAccumulationDistribution(SeriesCursor c, Dataset s, String outName) {	
		// Williams accumulation/distribution as a running total from bar 2. Each bar adds the gain
		// above the true low on an up close, or the loss below the true high on a down close. Bar
		// 1 keeps its starting value.
		Dataset h = new Dataset();
		
		if("".equals(outName))
			outName = "WilliamsAccumulationDistribution";
	
		int len = c.length;
		DatasetSeries rOut = new DatasetSeries(len, outName);
		
		c.seek(2);
		// The loop runs len - 1 times with the cursor on bars 2 through len.
		for (int i = 1; i < len; i++) {
			double trueHigh = s.getSeries("Close").getValue(c.position - 1);
			
			if (s.getSeries("High").getValue(c.position) > trueHigh) {
				trueHigh = s.getSeries("High").getValue(c.position);
			}
			double trueLow = s.getSeries("Close").getValue(c.position - 1);
		
			if (s.getSeries("Low").getValue(c.position) < trueLow) {
				trueLow = s.getSeries("Low").getValue(c.position);
			}
			double bluh = 0;
		
			// Bullish AD = Close > previous Close, AD = Close - min(workingLow,previous Close)
			if (s.getSeries("Close").getValue(c.position) > s.getSeries("Close").getValue(c.position - 1)) {
				// Example: previous Close 10, Close 11, Low 10.5 give a true low of 10, so the
				// step is +1.
				bluh = s.getSeries("Close").getValue(c.position) - trueLow;
			} else {
				// Bearish AD = Close < previous Close, AD = Close - max(workingHigh,previous Close)	
				if (s.getSeries("Close").getValue(c.position) < s.getSeries("Close").getValue(c.position - 1)) {
					bluh = s.getSeries("Close").getValue(c.position) - trueHigh;
				} else {
					// No change in price
					bluh = 0;
				}
			}
	
			// Each bar adds its step to the running total stored at the previous bar.
			rOut.setValue(c.position,(bluh + rOut.getValue(c.position - 1)));
			
			c.advance();
		}
	
		c.seek(1);
	
		h.addSeries(rOut);
		
		return h;
	}
	
	/* Volume oscillator */
	public static Dataset volumeOscillator(SeriesCursor c, DatasetSeries s, int in1, int in2, int in4, String outName) {
		// Compares simple averages of s over in1 and in2 bars. in4 = 1 gives their difference; in4
		// = 2 gives it as a percent of the in2 average. Example: 110 and 100 give 10 or 10%.
		MovingAverages movingAverages = new MovingAverages();
		Dataset h = new Dataset();
		Dataset volA = new Dataset();
		Dataset volB = new Dataset();
	
		if("".equals(outName))
			outName = "VolumeOscillator";
		
		int len = c.length;
	
		double v = 0;
	
		DatasetSeries r = new DatasetSeries(len, outName);
	
		volA = movingAverages.simpleMovingAverage(c, s, in1, "MA1");
		volB = movingAverages.simpleMovingAverage(c, s, in2, "MA2");
	
		// Reads follow c.position while writes use i. They match only when c is at bar 1 on entry,
		// and the loop does not seek it there.
		for (int i = 1; i < len + 1; i++) {
			if (in4 == 1) {
				v = volA.getSeries("MA1").getValue(c.position) - volB.getSeries("MA2").getValue(c.position);
			} else {
				// v lives outside the loop, so when the in2 average is not positive, or in4 is
				// neither 1 nor 2, the last v is written again (0 before any update).
				if (in4 == 2 && (volB.getSeries("MA2").getValue(c.position) > 0)) {
					v = ((volA.getSeries("MA1").getValue(c.position) - volB.getSeries("MA2").getValue(c.position)) / volB.getSeries("MA2").getValue(c.position)) * 100;
				}
			}
	
			r.setValue(i, v);
			c.advance();
		}
		
		c.seek(1);
	
		h.addSeries(r);
		
		return h;
	}
	
	/* Rainbow oscillator */
	public static Dataset rainbowOscillator(SeriesCursor c, DatasetSeries s, int in1, int in2, String outName) {
		// Adds the deviation of s from a moving average of type in2 once per pass over i = 2..in1,
		// then divides the total by in1.
		MovingAverages movingAverages = new MovingAverages();
		Dataset h = new Dataset();
		Dataset ma = null;
	
		if("".equals(outName))
			outName = "Rainbow Oscillator";
		
		int len = c.length;
		
		int MAType = in2;
		double tempMa;
	
		DatasetSeries r = new DatasetSeries(len, outName);
		
		// Only type 7 uses the pass index i as its period; the others use in1 each pass. For
		// example, in1 = 3 with type 1 adds s minus the 3-bar average twice and then divides by 3.
		for (int i = 2; i != in1 + 1; i++) {
			switch(MAType) {
			case 1: {
				ma = movingAverages.simpleMovingAverage(c, s, in1, "MA");
				break;
			}
			case 2: {
				ma = movingAverages.exponentialMovingAverage(c, s, in1, "MA");
				break;
			}
			case 3: {
				ma = movingAverages.weightedMovingAverage(c, s, in1, "MA");
				break;
			}
			case 4: {
				ma = movingAverages.wilderSmoothing(c, s, "MA");
				break;
			}	
			case 5: {
				ma = movingAverages.variableMovingAverage(c, s, "MA");
				break;
			}
			case 6: {
				ma = movingAverages.timeSeriesMovingAverage(c, s, in1, "MA");
				break;
			}
			case 7: {
				ma = movingAverages.adaptiveMovingAverage(c, s, i, 0.65, "MA");
				break;
			}
			default:
				break;
			};
	
			if (ma != null) {
				for (int j = 1; j != len + 1; j++) {
					tempMa = ma.getValue("MA",j);
					r.setValue(j, ((s.getValue(j) - tempMa) + r.getValue(j)));
				}
				// ma is cleared so that a type outside 1..7 on a later pass adds nothing.
				ma = null;
			}
		}
	
		for (int i = 1; i != len + 1; i++) {
			r.setValue(i, r.getValue(i) / in1);
		}
	
		h.addSeries(r);
		
		return h;
	}
	
	/* Triple Exponentially smoothed average oscillator  (trix) */
	public static Dataset trix(SeriesCursor c, DatasetSeries s, int in1, String outName) {
		// TRIX: s is smoothed by three exponential averages over in1 bars, then the one-bar
		// percent change of the third is taken, from bar 2.
		MovingAverages movingAverages = new MovingAverages();
		Dataset h = new Dataset();
		Dataset ma = new Dataset();
	
		if("".equals(outName))
			outName = "TRIX";
		
		movingAverages.exponentialMovingAverage(c, s, in1, "EMA1");
		ma = movingAverages.exponentialMovingAverage(c, s, in1, "EMA1");
	
		DatasetSeries ema1 = ma.getSeries("EMA1");
		ma = movingAverages.exponentialMovingAverage(c, ema1, in1, "EMA2");
	
		DatasetSeries ema2 = ma.getSeries("EMA2");
		ma = movingAverages.exponentialMovingAverage(c, ema2, in1, "EMA3");
	
		DatasetSeries ema3 = ma.getSeries("EMA3");
		
		double val;
	
		int len = c.length;
		
		DatasetSeries rOut = new DatasetSeries(len, outName);
		
		c.seek(2);
		// Each pass steps back to read the previous bar, returns to write the current one, then
		// moves on.
		for(int i = 2;i < len + 1;i++) {
			c.retreat();
			val = ema3.getValue(c.position);
			c.advance();
			// A zero previous value leaves the bar unwritten. Example: 100 then 100.5 give 0.5.
			if(val != 0) {
				val = ((ema3.getValue(c.position) - val) / val * 100);
				rOut.setValue(c.position, val);
			}
			c.advance();
		}
	
		c.seek(1);
	
		h.addSeries(rOut);
		
		return h;
	}
	
	/* Prime Number Oscillator */
	public static Dataset primeNumberOscillator(SeriesCursor c, DatasetSeries s, String outName) {
		// For each bar, gives the distance from the value's whole part to the nearest prime from
		// PriceIndicators.isPrime. The result is zero or negative toward a prime above and
		// positive toward a prime below.
		Dataset h = new Dataset();
	
		int len = c.length;
		long value 	= 0;
		long up		= 0;
		long down	= 0;
	
		if("".equals(outName))
			outName = "Prime Number Oscillator";
		
		DatasetSeries pr	= new DatasetSeries(len, outName);
	
		PriceIndicators priceIndicators = new PriceIndicators();
		
		for(int t = 1;t != len + 1;t++) {
			// The cast to long drops any fraction, and values below 10 are scaled by 10, so 7 is
			// treated as 70.
			value = (long)s.getValue(t);
	
			if(value < 10)
				value *= 10;
			
			// Nearest prime at or below the value; the previous one is kept if none is found
			for(long i = value;i != 1;i--)
				if(priceIndicators.isPrime(i)) {
					down = i;
					break;
				}
	
			// Nearest prime at or above the value, below twice the value
			for(long i = value;i != 2*value;i++)
				if(priceIndicators.isPrime(i)) {
					up = i;
					break;
				}
	
			// A tie goes to the lower prime. Example: 24 has primes 23 and 29 and gives 1; 26 ties
			// between 23 and 29 and gives 3. Both up and down persist across bars.
			if(java.lang.Math.abs((double)(value - up)) < java.lang.Math.abs((double)(value - down))) {
				pr.setValue(t,value - up);
			} else {
				pr.setValue(t,value - down);
			}
		}
	
		h.addSeries(pr);
		
		return h;
	}
	
	/* Directional movement index (adx) */
	public static Dataset directionalMovementIndex(SeriesCursor c, Dataset s, int in1) {
		// Directional movement index over in1 bars. It returns ADX, ADXR, DX, the true-range sum,
		// DI- and DI+, in that order.
		MovingAverages movingAverages = new MovingAverages();
		Dataset h = new Dataset();
	
		int len = c.length;
		
		Dataset trDataset = trueRange(c, s, "TR");
		DatasetSeries trOut = trDataset.getSeries("TR");
		trDataset.removeSeries("TR");
	
		Dataset tsm = movingAverages.rollingSum(trOut, in1, "TRSum");
		DatasetSeries upDMI		= new DatasetSeries(len,"UpDMI");
		DatasetSeries downDMI		= new DatasetSeries(len,"DnDMI");
		DatasetSeries diNeg		= new DatasetSeries(len,"DI-");
		DatasetSeries diPos		= new DatasetSeries(len,"DI+");
	
		for(int t = 2; t != len + 1; t++) {
			// high is the rise in High from the previous bar and low is the fall in Low. Only the
			// larger of the two, and only when they differ, counts as directional movement; for
			// example, +2 and +1 give up 2 and down 0.
			double high = s.getValue("High",t) - s.getValue("High",t - 1);
			double low = s.getValue("Low",t - 1) - s.getValue("Low",t);
	
			if((high < 0) && (low < 0))
			{
				upDMI.setValue(t,0);
				downDMI.setValue(t,0);
			} else {
				if (high == low) {
					upDMI.setValue(t,0);
					downDMI.setValue(t,0);
				} else {
					if (high > low) { 
						upDMI.setValue(t,high);
						downDMI.setValue(t,0);
					} else {
						if (high < low) { 
							upDMI.setValue(t,0);
							downDMI.setValue(t,low);
						}
					}
				}
			}
		}
	
		Dataset dm = movingAverages.rollingSum(upDMI, in1, "DM+Sum");
		Dataset dmo = movingAverages.rollingSum(downDMI, in1, "DM-Sum");
		
		double x;
		for (int t = 2; t != len + 1; t++) {
			x = tsm.getValue("TRSum",t);
	
			// DI is the floored percent of each summed move over the summed true range.
			diPos.setValue(t,java.lang.Math.floor(100.0 * dm.getValue("DM+Sum",t) / x));
				diNeg.setValue(t,java.lang.Math.floor(100.0 * dmo.getValue("DM-Sum",t) / x));
		}
	
		DatasetSeries dx = new DatasetSeries(len,"DX");
		for (int t = 2; t != len + 1; t++) {
			double n		= diPos.getValue(t);
			double bigN		= diNeg.getValue(t);
			double f = java.lang.Math.abs(n - bigN);
			double sum = n + bigN;
			// Equal DIs, or both at zero, leave DX unwritten at that bar.
			if ((f > 0.0) && (sum > 0.0)) {
				double m = 100.0 * (f / sum);
				dx.setValue(t,java.lang.Math.floor(m));
			}
		}
		
		Dataset adxD = new Dataset();
		adxD.addSeries(new DatasetSeries(len,"ADX"));
		
		// Wilder smoothing starts from the value at bar in1 in the new ADX series. Example: in1 =
		// 14, previous 20, DX 34 give (20 * 13 + 34) / 14 = 21, then rounded half up.
		for (int t = in1 + 1; t != len + 1; t++) {
			double prev = adxD.getValue("ADX",t - 1);
			double ret = (prev * (in1 - 1) + dx.getValue(t)) / in1;
			ret = Math.floor(ret + 0.5);
			// Any exception from this write is caught, leaving the bar as it was.
			try {
				adxD.series[adxD.indexOf("ADX")].setValue(t, ret);
			} catch (Exception e) {
			}
		}
		
		DatasetSeries adxr = new DatasetSeries(len,"ADXR");
		for (int t = in1 + 1; t != len + 1; t++) {
			double prev = adxD.getValue("ADX",t) + adxD.getValue("ADX",t - 1);
			// Example: ADX values 21 and 20 give floor(20.5) + 0.5 = 20.5.
			adxr.setValue(t,java.lang.Math.floor(prev / 2) + 0.5);
		}
		
		c.seek(1);
	
		h.addSeries(adxD.getSeries("ADX"));
		h.addSeries(adxr);
		h.addSeries(dx);
		h.addSeries(tsm.getSeries("TRSum"));
		h.addSeries(diNeg);
		h.addSeries(diPos);
		
		adxD.removeSeries("ADX");
		adxD.removeSeries("ADXF");
		tsm.removeSeries("TRSum");
		
		return h;	
	}
	
	/* Chaikin Volatility */
	public static Dataset chaikinVolatility(SeriesCursor c, Dataset s, int in1, int in2, int in3, String outName) {
		// Chaikin volatility: High minus Low per bar is averaged over in1 bars with type in3, and
		// the result is that average's percent change against the value in2 bars earlier.
		MovingAverages movingAverages = new MovingAverages();
		Dataset h = new Dataset();
		Dataset ma = new Dataset();
	
		if("".equals(outName))
			outName = "ChaikinVolatility";
		
		int len = c.length;
	
		DatasetSeries CV  = new DatasetSeries(len, outName);
		DatasetSeries HLS = new DatasetSeries(len, "HL");
	
		c.seek(1);
		for(int i = 1;i < len + 1;i++) {
			HLS.setValue(c.position, s.getSeries("High").getValue(c.position) - s.getSeries("Low").getValue(c.position));
			c.advance();
		}
	
		switch(in3) {
		case 1: {
			ma = movingAverages.simpleMovingAverage(c, HLS, in1, "HLMA");
			break;
		}
		case 2: {
			ma = movingAverages.exponentialMovingAverage(c, HLS, in1, "HLMA");
			break;
		}
		case 3: {
			ma = movingAverages.weightedMovingAverage(c, HLS, in1, "HLMA");
			break;
		}
		case 4: {
			ma = movingAverages.wilderSmoothing(c, HLS, "HLMA");
			break;
		}	
		case 5: {
			ma = movingAverages.variableMovingAverage(c, HLS, "HLMA");
			break;
		}
		case 6: {
			ma = movingAverages.timeSeriesMovingAverage(c, HLS, in1, "HLMA");
			break;
		}
		case 7: {
			ma = movingAverages.adaptiveMovingAverage(c, HLS, in1, 0.65, "HLMA");
			break;
		}
		default:
			break;
		};
	
		// Starting at in2 + 1 keeps the earlier read at bar 1 or later.
		c.seek(in2 + 1);
		double v = 0;
		for(int i = in2 + 1;i < len + 1;i++) {

			double t = ma.getSeries("HLMA").getValue(c.position - in2);
			double b = ma.getSeries("HLMA").getValue(c.position);
			
			if (t != 0 && b != 0) {	
				// This equals (b - t) / t * 100. Example: 2.0 earlier and 2.5 now give 25. If
				// either value is zero, the previous v (first 0) is written again.
				v = ((t - b) / t) * -100;
			}
			CV.setValue(i,v);
			c.advance();
		}
	
		c.seek(1);
	
		h.addSeries(CV);
		
		return h;
	}
	
	/* Fisher transform */
	public static Dataset fisherTransform(SeriesCursor c, Dataset s, int in1, String outName) {
		// Fisher transform of the median price normalized within its in1-bar high/low range. The
		// trigger series holds the previous bar's transform.
		Dataset h = new Dataset();
		
		int len = c.length;
		double xHCP;
		double value1_1, value_1, value_2;
	
		// A zero or negative period falls back to 10.
		if(in1 <= 0)
			in1 = 10;
		
		DatasetSeries VHF = new DatasetSeries(len, outName);
		DatasetSeries VHFSignal = new DatasetSeries(len, outName + " Trigger");
		PriceIndicators priceIndicators 	= new PriceIndicators();
	
		DatasetSeries raTData = priceIndicators.medianPrice(c, s, "price").getSeries("price");	
		DatasetSeries highestH = priceIndicators.highestHigh(c, raTData, in1, "maxh").getSeries("maxh");
		DatasetSeries lowestL = priceIndicators.lowestLow(c, raTData, in1, "minl").getSeries("minl");
	
		value1_1 = 0;
		value_1 = 0;
	
		for (int t = 1;t < len + 1;t++) {
			xHCP = highestH.getValue(t) - lowestL.getValue(t) ;
		
			if (xHCP != 0) {
				// The position in the range is centered to -0.5..0.5, then blended with 0.67 of
				// the previous value.
				value_2 = 0.66 * (((raTData.getValue(t) - lowestL.getValue(t)) / xHCP) - 0.5) + 0.67 * value_1;
			}
			else {
				value_2 = 0;
			}
			
			// Values beyond ±0.99 are pinned to ±0.999, so the log ratio below never divides by
			// zero.
			if (value_2 > .99) {
				value_2 = .999;
			}
			if (value_2 < -.99) {
				value_2 = -.999;
			}
			value_1 = value_2;
		
			// The log is base 10, and half the previous transform is added. Example: 0.5 gives 0.5
			// * log10(3) = 0.239 plus half the previous value.
			double value = 0.5 * java.lang.Math.log10((value_2 + 1) / (1 - value_2)) + 0.5 * value1_1;
			VHF.setValue(t,value);
			VHFSignal.setValue(t,value1_1);
			value1_1 = value;
		}
		
		//Add the indicator values to the return dataset
		h.addSeries(VHF);
		h.addSeries(VHFSignal);
		
		return h;
	}
	
	/* True range */
	public static Dataset trueRange(SeriesCursor c, Dataset s, String outName) {
		// True range from bar 2, where the previous Close exists; bar 1 is not written.
		Dataset h = new Dataset();
	
		int len = c.length;
	
		DatasetSeries TR = new DatasetSeries(len, outName);
		c.seek(2);
		for (int t = 2;t != len + 1;t++) {
			double tr = 0;
			double high = s.getValue("High",t);
			double low = s.getValue("Low",t);
			double close = s.getValue("Close",t - 1);

			double range1 = high - low;
			double range2 = java.lang.Math.abs(high - close);
			double range3 = java.lang.Math.abs(close - low);
	
			// TrueRange is the largest of the previous three variables
			
			tr = (range1 > 0 ? range1 : 0);
			
			// Example: High 12, Low 10, previous Close 14 give 2, 2 and 4, so the true range is 4.
			if (range2 > tr) {
				tr = range2;
			}
			
			if (range3 > tr) {
				tr = range3;
			}
			TR.setValue(t,tr);
		}
	
		TR.name = outName;
		
		c.seek(1);
	
		h.addSeries(TR);
		
		return h;	
	}
	
	/* Vertical Horizontal Filter */
	public static Dataset verticalHorizontalFilter(SeriesCursor c, DatasetSeries s, int in1, String outName) {
		// Vertical horizontal filter: the spread of s within in1 bars ending at bar i - 1, divided
		// by the sum of absolute bar-to-bar changes, written at that bar.
		Dataset h = new Dataset();
		
		if("".equals(outName))
			outName = "VerticalHorizontalFilter";
		
		int len = c.length;
		
		DatasetSeries rOut = new DatasetSeries(len, outName);
		
		c.seek(in1 + 2);
		for (int i = in1 + 2; i < len + 2; i++) {
			double maxValue = 0;
			double minValue = s.getValue(c.position);
			
			c.seek(i - in1);
			for (int j = 1; j < in1 + 1; j++) {
				if (s.getValue(c.position) < minValue) {
					minValue = s.getValue(c.position);
				} else if (s.getValue(c.position) > maxValue) {
					maxValue = s.getValue(c.position);
				}
				c.advance();
			}
			
			// Sum of the absolute changes within the period
			double changes = 0;
			// The window start, i - in1, is at least 2, so the previous-bar read stays in range.
			// Example: a spread of 3 over changes summing to 5 gives 0.6.
			c.seek(i - in1);
			for (int j = 1; j < in1 + 1; j++) {
				changes += java.lang.Math.abs(s.getValue(c.position) - s.getValue(c.position - 1));
				c.advance();
			}
			c.retreat();
			
			// A window with no changes divides by zero.
			rOut.setValue(c.position, java.lang.Math.abs(maxValue - minValue) / changes);
			c.advance();
		}
		
		c.seek(1);
		
		h.addSeries(rOut);
		
		return h;
	}
	
	/* Moving average convergence divergence (macd) (macd) */
	public static Dataset macd(SeriesCursor c, Dataset s, int in1, int in2, int in3, String outName) {
		
		// MACD of Close as the in3-bar exponential average minus the in2-bar one, with an in1-bar
		// signal. Only the histogram, line minus signal, is returned under outName.
		Dataset h = new Dataset();
		MovingAverages movingAverages = new MovingAverages();
		
		Dataset tempSetTwo;
		Dataset avgDS;
		
		if("".equals(outName))
			outName = "MACD";
		
		int len = c.length;
		
		DatasetSeries macd = new DatasetSeries(len, outName);
		
		tempSetTwo = movingAverages.exponentialMovingAverage(c, s.getSeries("Close"), in2, "EMA");
		Dataset tempSetOne = movingAverages.exponentialMovingAverage(c, s.getSeries("Close"), in3, "EMA");
	
		for(int t = 1;t < len + 1;t++) {
			macd.setValue(t,(tempSetOne.getValue("EMA",t) - tempSetTwo.getValue("EMA",t)));
		}
	
		avgDS = movingAverages.exponentialMovingAverage(c, macd, in1, "EMA");
		
		DatasetSeries avg = avgDS.getSeries("EMA");
		// Renames the signal held by avgDS, which is detached by that name before returning.
		avg.name = outName + "Signal";
		
		DatasetSeries histo = new DatasetSeries(len, outName);
		for(int t = 1;t < len + 1;t++) {
			histo.setValue(t, (macd.getValue(t) - avg.getValue(t)));
		}
		
		c.seek(1);
		
		h.addSeries(histo);
		
		avgDS.removeSeries(outName + "Signal");
		
		return h;	
	}
	
	/* Commodity Channel Index */
	public static Dataset commodityChannelIndex(SeriesCursor c, Dataset s, int in1, String outName) {
		// (Close minus its in1-bar simple average) divided by an in1-bar exponential average of
		// true range, from bar 2. The first in1 bars are then forced to 0.
		Dataset h = new Dataset();
	
		int len = c.length;
	
		DatasetSeries r = new DatasetSeries(len, outName);
	
		DatasetSeries tp = s.getSeries("Close");
		DatasetSeries sv = new DatasetSeries(len, "sv");
		MovingAverages movingAverages = new MovingAverages();
		
		Dataset mad = movingAverages.simpleMovingAverage(c, s.getSeries("Close"), in1, "x");
		DatasetSeries sma = mad.getSeries("x");
	
		Dataset trDataset = trueRange(c, s, "x");
		DatasetSeries trSeries = trDataset.getSeries("x");
		
		Dataset mStd = movingAverages.exponentialMovingAverage(c, trSeries, in1, "x");
		DatasetSeries msd = mStd.getSeries("x");
	
		for (int i = 2; i < len + 1; i++) {
			// Example: Close 105, average 100, average true range 2.5 give 2.0.
			r.setValue(i, ((tp.getValue(i) - sma.getValue(i)) / msd.getValue(i)));
		}
	
		for(int j = 1; j < in1 + 1; j++) {
			r.setValue(j,0);
		}	
		
		h.addSeries(r);
		
		return h;	
	}
	
	/* Fractals Chaos Oscillator */
	public static Dataset fractalChaosOscillator(SeriesCursor c, Dataset s, String outName) {
		// Marks fractals: 1 where the High two bars back beats the two bars before it and is at
		// least the next bar and the current one, and -1 for the mirror case on Low.
		Dataset h = new Dataset();
	
		if("".equals(outName)) outName = "Fractal Chaos Oscillator";
		
		int len = c.length;
	
		DatasetSeries FR = new DatasetSeries(len, "FR");
		
		DatasetSeries high = s.getSeries("High");
		DatasetSeries low = s.getSeries("Low");
	
		DatasetSeries highp1 = new DatasetSeries(len, "High 1");
		DatasetSeries highp2 = new DatasetSeries(len, "High 2");
		DatasetSeries highp3 = new DatasetSeries(len, "High 3");
		DatasetSeries highp4 = new DatasetSeries(len, "High 4");
	
		DatasetSeries lowp1 = new DatasetSeries(len, "Low 1");
		DatasetSeries lowp2 = new DatasetSeries(len, "Low 2");
		DatasetSeries lowp3 = new DatasetSeries(len, "Low 3");
		DatasetSeries lowp4 = new DatasetSeries(len, "Low 4");
	
		// The four shifted copies hold High and Low from 4, 3, 2 and 1 bars back, filled from bar
		// 5.
		for (int i = 5; i < len + 1; i++) {
			highp1.setValue(i, high.getValue(i - 4));
			lowp1.setValue(i, low.getValue(i - 4));
			
			highp2.setValue(i, high.getValue(i - 3));
			lowp2.setValue(i, low.getValue(i - 3));
			
			highp3.setValue(i, high.getValue(i - 2));
			lowp3.setValue(i, low.getValue(i - 2));
			
			highp4.setValue(i, high.getValue(i - 1));
			lowp4.setValue(i, low.getValue(i - 1));	
		}
		for (int i = 2; i < len + 1; i++) {
			if (highp3.getValue(i) > highp1.getValue(i) && highp3.getValue(i) > highp2.getValue(i) && highp3.getValue(i) >= highp4.getValue(i) && highp3.getValue(i) >= high.getValue(i)) {
				FR.setValue(i,(double)1);
			}
	
			// The low test runs second, so a bar that meets both tests ends at -1. Example: highs
			// 10, 11, 13, 12, 12 ending at the current bar mark it 1.
			if (lowp3.getValue(i) < lowp1.getValue(i) && lowp3.getValue(i) < lowp2.getValue(i) && lowp3.getValue(i) <= lowp4.getValue(i) && lowp3.getValue(i) <= low.getValue(i)) {
				FR.setValue(i,(double)-1);
			}
		}
	
		FR.name = outName;
		h.addSeries(FR);
				
		return h;
	}
	
	/**
	 * For each bar from in1 + 1, weights the in1 - 1 values before it, newest weight 2, then 3 and
	 * on, and writes minus the weighted sum over the plain sum. With in1 = 3, bar 3 at 10 and bar
	 * 2 at 20 give -(20 + 60) / 30 = -2.67.
	 */
	public static Dataset weightedMovingAverageSeries(SeriesCursor c, DatasetSeries s, int in1, String outName) {	
		Dataset h = new Dataset();
		
		int len = c.length;
		
		DatasetSeries m = new DatasetSeries(len, outName);
		
		for (int i = in1 + 1; i != len + 1; i++) {
			double wma	= 0;
			double d	= 0;
			int jCount	= 1;
			for (int j = i - 1; j > i - in1; j--) {
				wma = (wma + (s.getValue(j) * (jCount + 1)));
				d	= (d + s.getValue(j));
				jCount++;
			}
			wma = -1 * wma;
			wma = wma / d;
			m.setValue(i, wma);
		}
		
		h.addSeries(m);
		return h;
	}
	
	/* Forecast oscillator */
	public static Dataset forecastOscillator(SeriesCursor c, DatasetSeries s, int in1, String outName) {
		// Percent gap between s and the regression forecast from LinearRegression over in1 bars,
		// with the first in1 bars forced to 0.
		Dataset h = new Dataset();
		
		int len = c.length;
	
		DatasetSeries fo = new DatasetSeries(len, outName);
	
		LinearRegression linearRegression = new LinearRegression();
		DatasetSeries forecast = linearRegression.linearRegression(c, s, in1).getSeries("Forecast");
	
		for(int i = 1;i < len + 1;i++) {
			// Example: value 100 and forecast 98 give 2. A zero value divides by zero.
			fo.setValue(i, ((s.getValue(i) - forecast.getValue(i)) / s.getValue(i)) * 100);
		}
		
		for(int t = 1; t < in1 + 1; t++) {
			fo.setValue(t,0);
		}
	
		h.addSeries(fo);
	
		return h;
	}
	
	/* ChandeMomentumOscillator */
	public static Dataset chandeMomentumOscillator(SeriesCursor c, DatasetSeries s, int in1, String outName) {
		// Chande momentum: in1 bar-to-bar changes ending at bar i - 1 are split into up and down
		// totals, and 100 * (up - down) / (up + down) is written at that bar, within -100..100.
		Dataset h = new Dataset();
	
		Double n = 0.0;
	
		int len = c.length;
	
		DatasetSeries rOut = new DatasetSeries(len, outName);
		
		c.seek(1);
	
		for (int i = in1 + 2; i < len + 2; i++) {
			c.seek(i - in1);
			double upICount = 0;
			double downICount = 0;
	
			// Each step reads the previous and current bar, then advances. The first pass reads
			// bars 1 through in1 + 1.
			for (int j = 1; j < in1 + 1; j++) {
				c.retreat();
				double mi = s.getValue(c.position);
				c.advance();
				n = s.getValue(c.position);
				if (n > mi) 
					upICount += (n - mi);
				else 
					if (n < mi) 
						downICount += (mi - n);
			
				c.advance();
			}
	
			c.retreat();
	
			Double t;
	
			// With no change in the window the bar stays unwritten. Example: ups of 6 and downs of
			// 2 give 50.
			if(upICount + downICount != 0) {
				t = 100.0 * (upICount - downICount) / (downICount + upICount);
			}
			else  {
				t = null;
			}
	
			if(t != null) 
				rOut.setValue(c.position, t);
	
			c.advance();
		}
	
		c.seek(1);
	
		h.addSeries(rOut);
		return h;	
	}

	/* Center of gravity (Ehlers): minus the position-weighted sum of the last in1 values, newest
	 * weighted 1, over their plain sum; written from bar in1 on. */
	public static Dataset centerOfGravity(SeriesCursor c, DatasetSeries s, int in1, String outName) {
		Dataset h = new Dataset();
		int len = c.length;
		DatasetSeries cg = new DatasetSeries(len, outName);
		// Starting at in1 keeps t - i at bar 1 or later. Example: in1 = 3 with newest 10, then 11,
		// then 12 gives -(10 + 22 + 36) / 33 = -2.06.
		for (int t = in1; t < len + 1; t++) {
			double num = 0;
			double den = 0;
			for (int i = 0; i < in1; i++) {
				num += (i + 1) * s.getValue(t - i);
				den += s.getValue(t - i);
			}
			if (den != 0) cg.setValue(t, -num / den);
		}
		h.addSeries(cg);
		return h;
	}
}
