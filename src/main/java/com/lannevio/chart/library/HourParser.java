package com.lannevio.chart.library;

import java.util.Calendar;
import java.util.Date;

/**
 * Reads HHMM times of day.
 */
public final class HourParser {

    private HourParser() {
    }

    /** The time of day on 1 January 1970, local time; null unless hours are 0-23 and minutes 0-59. */
    public static Date parse(int hhmm) {
        if (hhmm < 0 || hhmm / 100 > 23 || hhmm % 100 > 59) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.HOUR_OF_DAY, hhmm / 100);
        calendar.set(Calendar.MINUTE, hhmm % 100);
        return calendar.getTime();
    }
}
