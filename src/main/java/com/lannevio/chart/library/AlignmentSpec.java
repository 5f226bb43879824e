package com.lannevio.chart.library;

/**
 * Length of one bar on the time axis: interval units of periodicity. seconds is that length,
 * e.g. 15 minutes give 900; offsetSeconds shifts aligned times.
 */
public final class AlignmentSpec {

    public final int interval;
    public final Periodicity periodicity;
    public final int seconds;
    public int offsetSeconds;

    public AlignmentSpec(int interval, Periodicity periodicity) {
        this.interval = interval;
        this.periodicity = periodicity;
        this.seconds = interval * periodicity.seconds;
    }
}
