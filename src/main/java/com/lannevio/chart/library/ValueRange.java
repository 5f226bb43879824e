package com.lannevio.chart.library;

/**
 * Lowest and highest value of a span; valid is false when the span held no value.
 */
public final class ValueRange {

    public float min = Float.NaN;
    public float max = Float.NaN;
    public boolean valid;

    /** Widens this range to take in other. */
    final void add(ValueRange other) {
        if (!other.valid) return;
        min = valid ? Math.min(min, other.min) : other.min;
        max = valid ? Math.max(max, other.max) : other.max;
        valid = true;
    }
}
