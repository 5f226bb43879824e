/*
 * Date helpers built on Joda-Time. One gives the signed number of seconds between two instants.
 * The other moves an instant to a bucket boundary for a given periodicity and step.
 */
package com.lannevio.chart.library;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public final class TimeUtils
{
	public static float secondsBetween(DateTime start,DateTime end)
	{	float seconds=Float.NaN;
		float weight=1f;
		// Returns start minus end in seconds, or NaN if either is null or the Interval throws.
		// When start is earlier the two are swapped so the Interval runs forward, and the -1
		// weight restores the sign; start 12:00:00 with end 12:00:10 gives -10.
		if (start!=null && end!=null) try
		{	if (start.compareTo(end)<0)
			{	weight=-1f;
				DateTime swap=start;
				start=end;
				end=swap;
			}
			DateTime end2=end;
			seconds=new Interval(end2,start).toDurationMillis()/1000f*weight;
		}
		catch (Exception e)
		{	e.printStackTrace();
		}
		return seconds;
	}

	public static DateTime alignToPeriod(DateTime aligned,AlignmentSpec spec)
    {	DateTime input=aligned;
    	// The step is used as a modulus below, so an interval of 0.5 becomes a step of 1.
    	int step=(int)Math.ceil(spec.interval);
        switch (spec.periodicity)
		{
            case TAPeriodicityDay:
                int dayOfMonth=(aligned.getDayOfMonth()-1)%step;
                // Subtracting (remainder minus step) adds the missing days, rounding up to the
                // next boundary: day 5 with step 3 gives remainder 1 and moves two days to day 7.
                if (dayOfMonth>0) aligned=aligned.minusDays(dayOfMonth-step);
                break;
            case TAPeriodicityMinute:
                int minuteOfHour=aligned.getMinuteOfHour()%step;
                // Rounds the minute up to the next multiple of step without zeroing seconds:
                // minute 7 with step 5 moves three minutes to minute 10.
                if (minuteOfHour>0) aligned=aligned.minusMinutes(minuteOfHour-step);
                break;
            case TAPeriodicityMonth:
                int monthOfYear=(aligned.getMonthOfYear()-1)%step;
                if (monthOfYear>0) aligned=aligned.minusMonths(monthOfYear-step);
                break;
            case TAPeriodicityWeek:
                // Joda numbers Monday as 1, so this moves back to Monday of the same week.
                if (aligned.getDayOfWeek()>1) aligned=aligned.minusDays(aligned.getDayOfWeek()-1);
                break;
            case TAPeriodicityYear:
                int year=aligned.getYear()%step;
                if (year>0) aligned=aligned.minusYears(year-step);
                break;
            case TAPeriodicityHour:
                // Zeroes minutes, seconds and millis first, then rounds the hour up: 13:45 with
                // step 4 becomes 13:00 and then 16:00.
                aligned=aligned.minusMinutes(aligned.getMinuteOfHour());
                aligned=aligned.minusSeconds(aligned.getSecondOfMinute());
                aligned=aligned.minusMillis(aligned.getMillisOfSecond());
                int hour=aligned.getHourOfDay()%step;
                if (hour>0) aligned=aligned.minusHours(hour-step);
                break;
            default:
                int secondOfMinute=aligned.getSecondOfMinute()%step;
                if (secondOfMinute>0) aligned=aligned.minusSeconds(secondOfMinute-step);
                break;
        }
        // The offset is added only when the result lies before the input, which happens when the
        // week or hour case moved backward; 13:20 with step 1 becomes 13:00 plus the offset, while
        // results rounded forward are returned unchanged.
        return input.compareTo(aligned)==1 ? aligned.plusSeconds(spec.offsetSeconds) : aligned;
	}
}
