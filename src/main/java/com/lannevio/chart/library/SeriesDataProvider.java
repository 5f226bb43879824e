package com.lannevio.chart.library;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Symbol list and price history from the quote server at domain:port. Not connected yet: it
 * loads no sessions and has no series.
 */
public final class SeriesDataProvider {

    final Activity activity;
    final String domain;
    final int port;
    /** Symbol to its TradingSession; TradingSession.index orders the symbols. */
    final Map sessions = new HashMap();

    SeriesDataProvider(Activity activity, String domain, int port) {
        this.activity = activity;
        this.domain = domain;
        this.port = port;
    }

    /** Fills sessions; called with (null, null, -1) for all symbols. */
    void loadData(String symbol, String session, int index) {
    }

    /** History of symbol in the TimeScale int value's bars, or null when there is none. */
    PriceSeries getSeries(String symbol, int timeScale) {
        return null;
    }

    void release() {
    }
}
