package com.lannevio.chart.library;

/**
 * A window of bars. a..c are the same values under short names: a = start, b = end (last bar),
 * c = count; set() keeps both in step.
 */
public final class SampleRange {

    public int a;
    public int b;
    public int c;
    public int start;
    public int count;

    public void set(int start, int count) {
        this.start = a = start;
        this.count = c = count;
        b = start + count - 1;
    }
}
