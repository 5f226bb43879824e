// Backend replacement (a stand-in for the app's unavailable server): the chart library's quote server.
package marketwatch.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Symbols, bars and live ticks for the chart library (com.lannevio.chart.library), built from the
 * store's moving quotes, one CSV record a line: GET /chart/symbols gives "symbol,index";
 * GET /chart/bars?symbol=S&scale=N gives "symbol,fractionDigits" and then
 * "epochMillis,open,high,low,close,tickCount" per bar, oldest first (404 for an unknown symbol or
 * scale); GET /chart/ticks streams "symbol,price,prodKey,epochMillis" CRLF lines for every symbol
 * each second (send it as HTTP/1.0 for a plain stream). A product's history before its first bars
 * request is walked back from its price by the store's own random walk: minute bars for two weeks,
 * hourly bars for two years; from then on every store tick goes into its minute bar.
 */
final class ChartFeed {
    /** Product key and chart symbol, in the chart's menu order. */
    private static final String[][] SYMBOLS = {{"LLG", "LLGUSD"}, {"LLS", "LLSUSD"}, {"HKG", "HKGHKD"}, {"EUR", "EURUSD"},
            {"GBP", "GBPUSD"}, {"CHF", "USDCHF"}, {"JPY", "USDJPY"}, {"AUD", "AUDUSD"}, {"NZD", "NZDUSD"}, {"CAD", "USDCAD"},
            {"LLGRMB", "RKGRMB"}};
    /** Minutes per bar of the chart's intraday time scale ids; 3, 4 and 5 are day, week and month. */
    private static final Map<Integer, Integer> MINUTES = Map.of(1, 1, 6, 5, 7, 15, 8, 30, 2, 60, 9, 120, 10, 240);
    private static final int MAX_BARS = 600;
    private static final ZoneId ZONE = ZoneId.systemDefault();

    private final Store store;
    /** prodKey -> bars {start, open, high, low, close, ticks}, oldest first. */
    private final Map<String, ArrayDeque<double[]>> history = new HashMap<>();
    private final List<OutputStream> streams = new CopyOnWriteArrayList<>();

    private ChartFeed(Store store) { this.store = store; }

    static void start(HttpServer http, Store store) {
        ChartFeed feed = new ChartFeed(store);
        http.createContext("/chart/", ex -> {
            try {
                feed.handle(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                ex.close();
            }
        });
        new Timer("chart-ticks", true).scheduleAtFixedRate(new TimerTask() {
            public void run() { feed.tick(); }
        }, 500, 1000);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        if (path.equals("/chart/ticks")) {   // the exchange stays open; tick() writes to it
            ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
            ex.sendResponseHeaders(200, 0);
            streams.add(ex.getResponseBody());
            return;
        }
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getQuery();
        if (query != null) for (String kv : query.split("&")) if (kv.indexOf('=') > 0) q.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        StringBuilder out = new StringBuilder();
        synchronized (store) {
            if (path.equals("/chart/symbols")) {
                for (int i = 0; i < SYMBOLS.length; i++) out.append(SYMBOLS[i][1]).append(',').append(i).append('\n');
            } else if (path.equals("/chart/bars")) {
                Store.Rec p = product(q.getOrDefault("symbol", ""));
                int scale;
                try { scale = Integer.parseInt(q.getOrDefault("scale", "")); } catch (NumberFormatException e) { scale = 0; }
                if (p != null && (MINUTES.containsKey(scale) || scale >= 3 && scale <= 5)) bars(out, p, q.get("symbol"), scale);
            }
        }
        byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
        ex.sendResponseHeaders(b.length == 0 ? 404 : 200, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private Store.Rec product(String symbol) {
        for (String[] s : SYMBOLS) if (s[1].equals(symbol)) return store.product(s[0]);
        return null;
    }

    /** The product's bars merged into the scale's buckets, the last MAX_BARS of them. */
    private void bars(StringBuilder out, Store.Rec p, String symbol, int scale) {
        ArrayDeque<double[]> merged = new ArrayDeque<>();
        for (double[] b : history.computeIfAbsent(p.s("prodKey"), k -> backfill(p))) {
            long start = bucket(scale, (long) b[0]);
            double[] last = merged.peekLast();
            if (last != null && last[0] == start) {
                last[2] = Math.max(last[2], b[2]); last[3] = Math.min(last[3], b[3]); last[4] = b[4]; last[5] += b[5];
            } else {
                merged.add(new double[]{start, b[1], b[2], b[3], b[4], b[5]});
                if (merged.size() > MAX_BARS) merged.removeFirst();
            }
        }
        out.append(symbol).append(',').append(p.i("digits")).append('\n');
        for (double[] b : merged)
            out.append((long) b[0]).append(',').append(store.fmt(p, b[1])).append(',').append(store.fmt(p, b[2])).append(',')
                    .append(store.fmt(p, b[3])).append(',').append(store.fmt(p, b[4])).append(',').append((long) b[5]).append('\n');
    }

    private static long bucket(int scale, long t) {
        Integer m = MINUTES.get(scale);
        if (m != null) return Math.floorDiv(t, m * 60000L) * m * 60000L;
        LocalDate d = Instant.ofEpochMilli(t).atZone(ZONE).toLocalDate();
        if (scale == 4) d = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        if (scale == 5) d = d.withDayOfMonth(1);
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    /** Minute bars for the last two weeks and hourly bars for two years before, ending at the current price. */
    private ArrayDeque<double[]> backfill(Store.Rec p) {
        ArrayDeque<double[]> bars = new ArrayDeque<>();
        double x = p.d("_price");
        long minute = System.currentTimeMillis() / 60000 * 60000, first = (minute - 14 * 86400000L) / 3600000 * 3600000;
        for (long t = minute; t >= first; t -= 60000) x = walkBack(bars, p, t, 60, x);
        for (long t = first - 3600000, end = first - 730 * 86400000L; t >= end; t -= 3600000) x = walkBack(bars, p, t, 3600, x);
        return bars;
    }

    /** Puts first the bar of `seconds` starting at `start` that closes at `close`, sampled 4 times; returns its open. */
    private double walkBack(ArrayDeque<double[]> bars, Store.Rec p, long start, int seconds, double close) {
        double x = close, hi = close, lo = close;
        for (int k = 0; k < 4; k++) {
            x = step(p, x, seconds / 4);
            hi = Math.max(hi, x);
            lo = Math.min(lo, x);
        }
        bars.addFirst(new double[]{start, x, hi, lo, close, seconds});
        return x;
    }

    /**
     * n of Store.tick's one-second steps at once (each is vol-sized noise plus 0.001 of the way back
     * to the seed price); the walk is the same run backwards.
     */
    private double step(Store.Rec p, double x, int n) {
        double a = Math.pow(0.999, n), sd = p.d("vol") * Math.sqrt((1 - a * a) / (1 - 0.999 * 0.999));
        double next = p.d("price") + (x - p.d("price")) * a + store.rnd.nextGaussian() * sd;
        return Math.max(store.pip(p), Math.round(next / store.pip(p)) * store.pip(p));
    }

    /** Each second: the current price goes into its product's minute bar and out to every tick stream. */
    private void tick() {
        long now = System.currentTimeMillis(), minute = now / 60000 * 60000;
        StringBuilder lines = new StringBuilder();
        synchronized (store) {
            for (String[] s : SYMBOLS) {
                Store.Rec p = store.product(s[0]);
                if (p == null) continue;
                double px = p.d("_price");
                ArrayDeque<double[]> bars = history.get(s[0]);
                if (bars != null && bars.getLast()[0] == minute) {
                    double[] b = bars.getLast();
                    b[2] = Math.max(b[2], px); b[3] = Math.min(b[3], px); b[4] = px; b[5]++;
                } else if (bars != null) bars.add(new double[]{minute, px, px, px, px, 1});
                lines.append(s[1]).append(',').append(store.fmt(p, px)).append(',').append(s[0]).append(',').append(now).append("\r\n");
            }
        }
        byte[] b = lines.toString().getBytes(StandardCharsets.UTF_8);
        for (OutputStream o : streams) {
            try {
                o.write(b);
                o.flush();
            } catch (IOException e) {   // the chart went away
                streams.remove(o);
                try { o.close(); } catch (IOException ignored) { }
            }
        }
    }
}
