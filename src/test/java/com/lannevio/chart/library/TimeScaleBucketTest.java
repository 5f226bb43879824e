/*
 * Checks that each granularity's roundToNextBucket moves a tick time, in place, to the end of the
 * bar holding it, for minute through monthly bars.
 */
package com.lannevio.chart.library;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Each granularity's next bucket start for a tick time. */
public class TimeScaleBucketTest {

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        // The month is 1-based here and shifted for Calendar; ticks carry 12 s and 500 ms, so
        // rounding must also drop the sub-minute parts.
        Calendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute, 12);
        calendar.set(Calendar.MILLISECOND, 500);
        return calendar;
    }

    private static void assertBucket(Calendar expected, Granularity granularity, Calendar tick) {
        // Expected times are zeroed to the whole minute; the tick is rounded in place and compared
        // afterwards.
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        granularity.roundToNextBucket(tick);
        assertEquals(expected.getTime(), tick.getTime());
    }

    @Test
    public void minuteBarsEndAtTheNextWholeMinute() {
        assertBucket(at(2015, 7, 8, 10, 38), new MinuteGranularity(), at(2015, 7, 8, 10, 37));
    }

    @Test
    public void fifteenMinuteBarsEndAtTheNextQuarterHour() {
        assertBucket(at(2015, 7, 8, 10, 45), new FifteenMinuteGranularity(), at(2015, 7, 8, 10, 37));
    }

    @Test
    public void fourHourBarsEndAtTheNextMultipleOfFourHours() {
        // 13:20 lies in the 12:00 to 16:00 block, so its bar ends at 16:00.
        assertBucket(at(2015, 7, 8, 16, 0), new FourHourGranularity(), at(2015, 7, 8, 13, 20));
    }

    @Test
    public void dailyBarsRunFromSessionOpenToSessionOpen() {
        TradingSession session = new TradingSession("EURUSD", 0, 0, 930, 1600, -1, -1, false, 0);
        Granularity daily = session.getGranularity(Granularity.DAILY);
        // Daily buckets end at the next session open: 8:00 is before that day's 9:30 open, so it
        // ends the same day at 9:30, while 10:00 runs to the next day's open.
        assertBucket(at(2015, 7, 5, 9, 30), daily, at(2015, 7, 5, 8, 0)); // before the open: previous session
        assertBucket(at(2015, 7, 6, 9, 30), daily, at(2015, 7, 5, 10, 0));
    }

    @Test
    public void weeklyBarsEndOnTheNextMonday() {
        assertBucket(at(2015, 7, 13, 0, 0), new WeeklyGranularity(), at(2015, 7, 8, 15, 0)); // Wednesday
    }

    @Test
    public void monthlyBarsEndOnTheFirstOfTheNextMonth() {
        // December rolls into January of the next year.
        assertBucket(at(2016, 1, 1, 0, 0), new MonthlyInterval(), at(2015, 12, 15, 10, 0));
    }
}
