package com.lannevio.chart.library;

/**
 * How a Y axis places its ticks: a pixel gap between labels, or a fixed value interval.
 * Constants are 1-based, as in YScaleMode.
 */
public final class TickMode {

    public static final int TICK_GAP = 1;
    public static final int TICK_INTERVAL = 2;

    private static final int[] modes = {TICK_GAP, TICK_INTERVAL};

    private TickMode() {
    }

    public static int[] values() {
        return modes.clone();
    }
}
