package com.lannevio.chart.library;

/**
 * A run of count series indexes from start.
 */
public final class VisibleRange {

    public final int start;
    public final int count;

    public VisibleRange(int start, int count) {
        this.start = start;
        this.count = count;
    }
}
