package com.lannevio.chart.library;

/**
 * One price bar; time is set by the caller.
 */
public final class Candle extends TimedItem {

    public float open;
    public float high;
    public float low;
    public float close;

    public Candle(float open, float high, float low, float close) {
        super(null);
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
    }
}
