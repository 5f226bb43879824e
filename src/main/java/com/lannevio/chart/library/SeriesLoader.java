package com.lannevio.chart.library;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

/**
 * Live tick feed from the quote server for one symbol: an HTTP/1.0 GET of /chart/ticks on
 * domain:port (SeriesDataProvider.url) answered by an endless stream of CRLF lines
 * "symbol,price,source,epochMillis" for every symbol. It runs until the connection closes.
 */
public final class SeriesLoader implements Runnable {

    final String domain;
    final int port;
    /** Ticks are passed on only while true. */
    boolean active;
    /** The symbol whose ticks are wanted. */
    String symbol;
    TickListener tickListener;
    Socket connection;

    SeriesLoader(String domain, int port) {
        this.domain = domain;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            URL url = SeriesDataProvider.url(domain, port, "/chart/ticks");
            connection = new Socket(url.getHost(), url.getPort());
            OutputStream out = connection.getOutputStream();
            out.write(("GET " + url.getFile() + " HTTP/1.0\r\nHost: " + url.getHost() + "\r\n\r\n").getBytes("ISO-8859-1"));
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line = in.readLine();
            if (line == null || !line.contains(" 200")) return;
            while ((line = in.readLine()) != null && !line.isEmpty()) ;   // skip the headers
            while ((line = in.readLine()) != null) {
                String[] f = line.split(",");
                if (f.length != 4 || !active || !f[0].equals(symbol) || tickListener == null) continue;
                try {
                    tickListener.onTick(new Tick(f[0], f[1], f[2], f[3]));
                } catch (RuntimeException e) {
                    e.printStackTrace();   // one bad tick does not end the feed
                }
            }
        } catch (Exception e) {
            // closed by release() or the server is gone: no more ticks
        } finally {
            try {
                if (connection != null) connection.close();
            } catch (Exception e) {
            }
        }
    }
}
