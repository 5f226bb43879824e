package com.lannevio.chart.library;

/**
 * Calendar unit of an AlignmentSpec, with its length in seconds (a month as 30 days, a year as
 * 365).
 */
public enum Periodicity {
    TAPeriodicityMinute(60),
    TAPeriodicityHour(3600),
    TAPeriodicityDay(86400),
    TAPeriodicityWeek(604800),
    TAPeriodicityMonth(2592000),
    TAPeriodicityYear(31536000);

    final int seconds;

    Periodicity(int seconds) {
        this.seconds = seconds;
    }
}
