/*
 * Checks how Chart.addCandle merges a live candle into a series made by Chart.buildSeries: a
 * candle at the last bar's time overwrites that bar, and a later one adds a bar. Each test starts
 * from one fresh bar, so the series size tells the two cases apart.
 */
package com.lannevio.chart.library;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A live tick's candle updates the bar of its time or opens a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartCandleTest {

    private static final DateTime TEN = new DateTime(2015, 7, 8, 10, 0);

    /**
     * Candle takes open, high, low and close in that order; its time is set afterwards.
     */
    private static Candle candle(DateTime time, float open, float high, float low, float close) {
        Candle candle = new Candle(open, high, low, close);
        candle.time = time;
        return candle;
    }

    private static Map tenOClockBar() {
        ArrayList<Candle> candles = new ArrayList<Candle>();
        candles.add(candle(TEN, 1.10f, 1.12f, 1.09f, 1.11f));
        return Chart.buildSeries(candles, "EURUSD");
    }

    @Test
    public void aCandleAtTheLastBarsTimeReplacesThatBar() {
        Map series = tenOClockBar();
        Chart.addCandle(series, candle(TEN, 1.10f, 1.13f, 1.09f, 1.13f));
        // Size 1 shows the bar was replaced, and its high and close take the new 1.13.
        assertEquals(1, ((DataSeries) series.get(".close")).size());
        assertEquals(1.13f, ((DataSeries) series.get(".high")).valueAt(0), 0f);
        assertEquals(1.13f, ((DataSeries) series.get(".close")).valueAt(0), 0f);
    }

    @Test
    public void aCandleAtALaterTimeIsAppended() {
        Map series = tenOClockBar();
        Chart.addCandle(series, candle(TEN.plusMinutes(1), 1.14f, 1.14f, 1.14f, 1.14f));
        DataSeries close = (DataSeries) series.get(".close");
        assertEquals(2, close.size());
        assertEquals(TEN.plusMinutes(1), close.timeAt(1));
        // The first bar keeps its 1.11 close, so appending leaves it alone.
        assertEquals(1.11f, close.valueAt(0), 0f);
    }
}
