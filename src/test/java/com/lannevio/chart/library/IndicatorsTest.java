/*
 * Runs each indicator over the same eight closes through a fresh cursor and series, and compares
 * chosen bars with values worked by hand.
 */
package com.lannevio.chart.library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The indicators the app offers, against values worked by hand from eight closes. */
public class IndicatorsTest {

    private static final double[] CLOSES = {10, 11, 12, 11, 13, 14, 13, 15};
    /**
     * Hand values are rounded to five or six decimals, well inside this tolerance.
     */
    private static final double EPS = 1e-4;

    private static DatasetSeries closes() {
        DatasetSeries series = new DatasetSeries(CLOSES.length, "Close");
        // Bars are numbered from 1, so bar n holds CLOSES[n-1] and getValue(..., 3) reads the
        // third close.
        for (int i = 0; i < CLOSES.length; i++) series.setValue(i + 1, CLOSES[i]);
        return series;
    }

    private static SeriesCursor cursor() {
        SeriesCursor cursor = new SeriesCursor();
        cursor.length = CLOSES.length;
        // The cursor covers all eight bars, starting at bar 1.
        cursor.seek(1);
        return cursor;
    }

    @Test
    public void smaAveragesTheLastPeriodCloses() {
        Dataset sma = MovingAverages.simpleMovingAverage(cursor(), closes(), 3, "SMA");
        assertEquals(11, sma.getValue("SMA", 3), EPS); // (10+11+12)/3
        assertEquals(14, sma.getValue("SMA", 8), EPS); // (14+13+15)/3
    }

    @Test
    public void bollingerBandsLieTwoPopulationDeviationsFromTheAverage() {
        // The expected band divides the variance by n, not n-1; with n-1 the bar-5 half-width
        // would be 2 instead of 1.63299.
        Dataset bands = Bands.BollingerBands(cursor(), closes(), 3, 2, 1);
        // bar 5: closes 12,11,13, mean 12, variance (0+1+1)/3, 2*sqrt(2/3) = 1.63299
        assertEquals(12, bands.getValue("Bollinger Band Median", 5), EPS);
        assertEquals(13.63299, bands.getValue("Bollinger Band Top", 5), EPS);
        assertEquals(10.36701, bands.getValue("Bollinger Band Bottom", 5), EPS);
    }

    @Test
    public void rsiSmoothsGainsAndLossesWilderStyle() {
        // Each later average is the previous one times 2, plus the new move, over 3, which is the
        // smoothing the comments below apply.
        Dataset rsi = TechnicalIndicators.relativeStrengthIndex(cursor(), closes(), 3, "RSI");
        // seed bar 4: gains 1+1, loss 1 -> 2/3, 1/3; bar 5 (+2): (4/3+2)/3=10/9, (2/3)/3=2/9, RS 5 -> 100-100/6
        assertEquals(83.33333, rsi.getValue("RSI", 5), EPS);
        // bar 6 (+1): 29/27, 4/27; bar 7 (-1): 58/81, 35/81, RS 58/35 -> 100-100/(93/35)
        assertEquals(62.36559, rsi.getValue("RSI", 7), EPS);
    }

    @Test
    public void macdIsFastMinusSlowEmaWithAnEmaSignal() {
        // Fast 2, slow 3, signal 2; each EMA weighs a new value by 2/(n+1), so 2/3 for period 2
        // and 1/2 for period 3.
        Dataset macd = MacdIndicator.macd(cursor(), closes(), 2, 3, 2);
        // EMA2 seeded 10.5 at bar 2: 11.5, 67/6, 223/18; EMA3 seeded 11 at bar 3: 11, 12 -> line bar 5 = 223/18-12 = 7/18
        assertEquals(0.388889, macd.getValue("MACD", 5), EPS);
        // line bars 3,4 = 1/2, 1/6 -> signal seed 1/3 at bar 4; bar 5: 1/3 + 2/3*(7/18-1/3) = 10/27
        assertEquals(0.370370, macd.getValue("Signal", 5), EPS);
        // bar 6: line 727/54-13 = 25/54, signal 10/27 + 2/3*(25/54-10/27) = 35/81, histogram 5/162
        assertEquals(0.030864, macd.getValue("Histogram", 6), EPS);
    }
}
