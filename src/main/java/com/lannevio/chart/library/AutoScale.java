package com.lannevio.chart.library;

/**
 * Whether a panel refits its value scale to the visible data on every layout.
 */
public enum AutoScale {
    ON,
    OFF
}
