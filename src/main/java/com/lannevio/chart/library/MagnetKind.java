package com.lannevio.chart.library;

/**
 * Where a drawing's points snap to: nowhere (the touch itself) or the nearest bar's open, high,
 * low or close. Constants are 1-based, as in YScaleMode.
 */
public final class MagnetKind {

    public static final int MAGNET_TO_NONE = 1;
    public static final int MAGNET_TO_BAR = 2;

    private static final int[] kinds = {MAGNET_TO_NONE, MAGNET_TO_BAR};

    private MagnetKind() {
    }

    public static int[] values() {
        return kinds.clone();
    }
}
