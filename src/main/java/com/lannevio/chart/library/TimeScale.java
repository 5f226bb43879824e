package com.lannevio.chart.library;

/**
 * Bar period. The int value is the period id the quote server and Granularity use.
 */
public enum TimeScale {
    Minute(1),
    FiveMinute(6),
    FifteenMinute(7),
    ThirtyMinute(8),
    Hourly(2),
    FourHour(10),
    Daily(3),
    Weekly(4),
    Monthly(5);

    private final int value;

    TimeScale(int value) {
        this.value = value;
    }

    public int getIntValue() {
        return value;
    }
}
