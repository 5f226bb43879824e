package com.lannevio.chart.library;

import java.net.Socket;

/**
 * Live tick feed from the quote server for one symbol. Not connected yet: run() returns at once,
 * so no ticks arrive.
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
    }
}
