/*
 * Daily bucketing for chart records: rounding moves a calendar to the session start of the next
 * trading day, using the session start time as the day boundary. Labels and keys format dates as
 * day and year/month text.
 */
package com.lannevio.chart.library;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DailyGranularity extends Granularity
{	private static final DateFormat labelFormat=new SimpleDateFormat("dd");
	private static final DateFormat keyFormat=new SimpleDateFormat("yyyy/MM");

	public final void roundToNextBucket(Calendar c0)
	{	int hour=c0.get(Calendar.HOUR_OF_DAY);
		int minute=c0.get(Calendar.MINUTE);
		boolean yesterday;
		// A time before the session start belongs to the previous trading day, so with a 09:30
		// start a time of 08:15 steps back one day before being set to 09:30.
		yesterday= hour<session.getStartHour()
		|| (hour==session.getStartHour() && minute<session.getStartMinute());
		if (yesterday)
		{	c0.add(Calendar.DAY_OF_MONTH,-1);
		}
		c0.set(Calendar.HOUR_OF_DAY,session.getStartHour());
		c0.set(Calendar.MINUTE,session.getStartMinute());
		c0.set(Calendar.SECOND,0);
		c0.set(Calendar.MILLISECOND,0);

		// After snapping to the current trading day's start, one day is added, so 10:00 on the 5th
		// with a 09:30 start yields 09:30 on the 6th.
		c0.add(Calendar.DAY_OF_YEAR,1);
	}

	public final String formatLabel(Date d0)
	{	String result="";
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(d0);
		int saved=calendar.get(Calendar.MONTH);
		// Moves to the Monday of the same week; if that Monday falls in another month the label is
		// empty, otherwise it is that Monday's day number.
		calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
		if (calendar.get(Calendar.MONTH)!=saved)
		{	result="";
		}
		else
		{	Date d1=calendar.getTime();
			result=labelFormat.format(d1);
		}
		return result;
	}

	public final String formatKey(Date d0)
	{	return keyFormat.format(d0);	
	}
}
