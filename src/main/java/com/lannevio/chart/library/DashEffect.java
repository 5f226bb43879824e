package com.lannevio.chart.library;

/**
 * Dash pattern of a LineStyle: on/off lengths in pixels and the phase to start at.
 */
public final class DashEffect {

    final float[] intervals;
    final int phase;

    public DashEffect(float[] intervals, int phase) {
        this.intervals = intervals;
        this.phase = phase;
    }
}
