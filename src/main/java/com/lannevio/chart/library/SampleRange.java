package com.lannevio.chart.library;

/**
 * A window of bars; set() keeps its last bar in step with its start and count.
 */
public final class SampleRange {

    public int start;
    public int end;
    public int count;

    public void set(int start, int count) {
        this.start = start;
        this.count = count;
        end = start + count - 1;
    }
}
