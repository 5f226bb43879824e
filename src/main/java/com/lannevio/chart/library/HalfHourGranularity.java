/*
 * Half-hour granularity: roundToNextBucket moves a Calendar in place to the next :00 or :30 mark,
 * and formatLabel and formatKey give the six-hour label and month/day tooltip that
 * Granularity.addRecord sets on each record.
 */
package com.lannevio.chart.library;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class HalfHourGranularity extends Granularity
{	private static final DateFormat keyFormat=new SimpleDateFormat("MM/dd");


	/**
	 * Labels use six-hour blocks: hour 14 gives "12:00".
	 */
	public final String formatLabel(Date d0)
	{	int hours=d0.getHours();
		hours=hours/6*6;
		StringBuilder string=new StringBuilder();
		// Only hours 0 and 6 need padding, giving "00:00" and "06:00".
		if (hours<10) string.append('0');
		string.append(hours);
		string.append(":00");
		return string.toString();
	}

	/**
	 * 10:12 becomes 10:30, and 10:37 becomes 11:00.
	 */
	public final void roundToNextBucket(Calendar c0)
	{	int minute=c0.get(Calendar.MINUTE);
		minute=minute/30*30;
		c0.set(Calendar.MINUTE,minute);
		c0.set(Calendar.SECOND,0);
		c0.set(Calendar.MILLISECOND,0);
		c0.add(Calendar.MINUTE,30);
	}

	public final String formatKey(Date d0)
	{	return keyFormat.format(d0);	
	}
}
