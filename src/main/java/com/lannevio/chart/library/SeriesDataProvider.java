package com.lannevio.chart.library;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Symbol list and price history from the quote server at domain:port, over HTTP GET, one CSV
 * record a line: /chart/symbols gives "symbol,index"; /chart/bars?symbol=S&scale=N gives
 * "name,fractionDigits" and then "epochMillis,open,high,low,close,volume" for each bar, oldest
 * first. Live ticks come from /chart/ticks (see SeriesLoader).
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

    /** The system property marketwatch.server (e.g. "http://127.0.0.1:18080"), when set, takes the place of every chart host:port. */
    static URL url(String domain, int port, String file) throws IOException {
        String server = System.getProperty("marketwatch.server");
        if (server == null || server.isEmpty()) return new URL("http", domain, port, file);
        URI uri = URI.create(server);
        return new URL("http", uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort(), file);
    }

    private String[] get(String file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url(domain, port, file).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            StringBuilder text = new StringBuilder();
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) text.append(line).append('\n');
            return text.toString().split("\n");
        } finally {
            connection.disconnect();
        }
    }

    /** Fills sessions; called with (null, null, -1) for all symbols. */
    void loadData(String symbol, String session, int index) throws IOException {
        for (String line : get("/chart/symbols")) {
            String[] f = line.split(",");
            if (f.length < 2) continue;
            TradingSession tradingSession = new TradingSession(f[0], -1, -1, -1, -1, -1, -1, false, 0);
            tradingSession.index = Integer.parseInt(f[1].trim());
            sessions.put(f[0], tradingSession);
        }
    }

    /** History of symbol in the TimeScale int value's bars, or null when there is none. */
    PriceSeries getSeries(String symbol, int timeScale) throws IOException {
        String[] lines;
        try {
            lines = get("/chart/bars?symbol=" + URLEncoder.encode(symbol, "UTF-8") + "&scale=" + timeScale);
        } catch (FileNotFoundException e) {
            return null;   // 404: the server has no such symbol or scale
        }
        Bars series = new Bars();
        String[] head = lines[0].split(",");
        series.name = head[0];
        series.length = Integer.parseInt(head[1].trim());
        for (int i = 1; i < lines.length; i++) {
            String[] f = lines[i].split(",");
            if (f.length < 6) continue;
            series.dates.add(new Date(Long.parseLong(f[0].trim())));
            series.opens.add(Double.valueOf(f[1]));
            series.highs.add(Double.valueOf(f[2]));
            series.lows.add(Double.valueOf(f[3]));
            series.closes.add(Double.valueOf(f[4]));
            series.volumes.add(Double.valueOf(f[5]));
        }
        if (!series.dates.isEmpty()) series.lastDate = (Date) series.dates.get(series.dates.size() - 1);
        return series;
    }

    void release() {
    }

    /** Bars as the server cut them; a date belongs to the last bar that starts at or before it. */
    static final class Bars extends PriceSeries {
        @Override
        public Date alignDate(Date date) {
            Date start = null;
            for (Object d : dates) if (!((Date) d).after(date)) start = (Date) d;
            return start;
        }
    }
}
