package com.lannevio.chart.library;

/**
 * How the price bars are drawn.
 */
public enum Plot {
    Candle,
    OHLC,
    Line
}
