/*
 * Hourly granularity: roundToNextBucket moves a Calendar in place to the start of the next hour,
 * and formatLabel and formatKey give the eight-hour label and month/day tooltip that
 * Granularity.addRecord sets on each record.
 */
package com.lannevio.chart.library;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class HourlyGranularity extends Granularity
{	private static final DateFormat keyFormat=new SimpleDateFormat("MM/dd");

	/**
	 * Labels use eight-hour blocks: hour 13 gives "08:00".
	 */
	public final String formatLabel(Date d0) {
        int hours=d0.getHours();
		hours=hours/8*8;
		StringBuilder string=new StringBuilder();
		if (hours<10) string.append('0');
		string.append(hours);
		string.append(":00");
		return string.toString();
	}

	/**
	 * Truncates to the hour, then adds one: 10:37 becomes 11:00.
	 */
	public final void roundToNextBucket(Calendar c0)
	{	c0.set(Calendar.MINUTE,0);
		c0.set(Calendar.SECOND,0);
		c0.set(Calendar.MILLISECOND,0);
		// At 23:40 the added hour rolls the Calendar to 00:00 on the next day.
		c0.add(Calendar.HOUR_OF_DAY,1);
	}

	public final String formatKey(Date d0)
	{	return keyFormat.format(d0);	
	}
}
