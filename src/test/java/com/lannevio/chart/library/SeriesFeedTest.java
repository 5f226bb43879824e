/*
 * Runs the chart library's data provider and live-tick loader against the backend replacement. The
 * provider must load every contract with consistent bars at each time scale. The loader must pass
 * on live ticks of its symbol while active, go quiet once deactivated, and let its thread end
 * after the connection closes.
 */
package com.lannevio.chart.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chart's provider and loader against the backend replacement, at the app's own chart host
 * and port (the build starts the backend and sets marketwatch.server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SeriesFeedTest {

    @Test
    public void symbolsAndBarsOfEveryTimeScaleComeFromTheBackend() throws Exception {
        SeriesDataProvider provider = new SeriesDataProvider(null, "chart.example", 8081);
        // The assertions follow loadData at once, so it must have filled sessions before
        // returning.
        provider.loadData(null, null, -1);
        // the contract menu order that BigChartActivity.getSelectedContract assumes, and one more
        String[] menu = {"LLGUSD", "LLSUSD", "HKGHKD", "EURUSD", "GBPUSD", "USDCHF", "USDJPY", "AUDUSD", "NZDUSD", "USDCAD", "RKGRMB"};
        assertEquals(menu.length, provider.sessions.size());
        for (int i = 0; i < menu.length; i++) {
            // Each session's index must equal its menu position, since that order maps a selection
            // to a contract.
            assertEquals(menu[i], i, ((TradingSession) provider.sessions.get(menu[i])).index);
            assertTrue(menu[i] + " bars", provider.getSeries(menu[i], TimeScale.Minute.getIntValue()).opens.size() > 10);
        }
        for (TimeScale scale : TimeScale.values()) {
            PriceSeries series = provider.getSeries("EURUSD", scale.getIntValue());
            assertEquals("EURUSD", series.name);
            assertEquals(4, series.length);
            assertTrue(scale + " bars", series.opens.size() > 10);
            assertEquals(series.opens.size(), series.dates.size());
            assertEquals(series.opens.size(), series.closes.size());
            for (int i = 0; i < series.opens.size(); i++) {
                double high = (Double) series.highs.get(i), low = (Double) series.lows.get(i);
                // Each bar needs a high at or above its open and close and a low at or below its
                // close, and dates must rise strictly.
                assertTrue(high >= (Double) series.opens.get(i) && high >= (Double) series.closes.get(i) && low <= (Double) series.closes.get(i));
                if (i > 0) assertTrue(((Date) series.dates.get(i)).after((Date) series.dates.get(i - 1)));
            }
        }
        // An unknown symbol yields null rather than an empty series.
        assertNull(provider.getSeries("XXXYYY", 1));
    }

    @Test
    public void theLoaderPassesOnTicksOfItsSymbolOnlyWhileActive() throws Exception {
        SeriesLoader loader = new SeriesLoader("chart.example", 8082);
        // Synchronized because the loader thread adds ticks while the test thread reads them.
        final List<Tick> ticks = Collections.synchronizedList(new ArrayList<Tick>());
        loader.tickListener = new TickListener() {
            public void onTick(Tick tick) { ticks.add(tick); }
        };
        loader.symbol = "USDJPY";
        loader.active = true;
        Thread thread = new Thread(loader);
        thread.start();
        // Polls up to 50 times at 100 ms, so two ticks must arrive within about 5 s.
        for (int i = 0; i < 50 && ticks.size() < 2; i++) Thread.sleep(100);
        assertTrue(ticks.size() >= 2);
        for (Tick tick : ticks) {
            assertEquals("USDJPY", tick.symbol);
            assertTrue(Double.parseDouble(tick.interval) > 100);
            // Tick times must lie within 10 s of the local clock, which old recorded ticks would
            // fail.
            assertTrue(Math.abs(tick.time.getTime() - System.currentTimeMillis()) < 10000);
        }
        loader.active = false;
        // The 300 ms pause lets a tick already in flight land before the clear, so only ticks
        // delivered after deactivation can fail the check.
        Thread.sleep(300);
        ticks.clear();
        Thread.sleep(1500);
        assertTrue(ticks.isEmpty());
        // Clearing active only mutes delivery; the thread is expected to end once the connection
        // is closed, within the 3 s join.
        loader.connection.close();
        thread.join(3000);
        assertFalse(thread.isAlive());
    }
}
