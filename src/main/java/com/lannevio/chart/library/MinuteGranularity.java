/*
 * Minute granularity, registered by TradingSession under Granularity.TEN_MINUTES:
 * roundToNextBucket moves a Calendar in place to the next whole minute, and formatLabel and
 * formatKey give the label and month/day tooltip that Granularity.addRecord sets on each record.
 */
package com.lannevio.chart.library;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class MinuteGranularity extends Granularity
{	private static final DateFormat keyFormat=new SimpleDateFormat("MM/dd");


	/**
	 * Gives "HH:MM" with minutes floored to ten: 9:47 gives "09:40".
	 */
	public final String formatLabel(Date d0) {
        StringBuilder string=new StringBuilder();
		int hour=d0.getHours();
		if (hour<10) string.append('0');
		string.append(hour);
		string.append(':');
		int minute=d0.getMinutes();
		minute=minute/10*10;
		// A floored minute below ten can only be 0, so it prints as "00".
		if (minute<10) string.append('0');
		string.append(minute);
		
		return string.toString();
	}

	/**
	 * Buckets are one minute wide: 10:37:12 becomes 10:38:00.
	 */
	public final void roundToNextBucket(Calendar c0)
	{	c0.set(Calendar.MILLISECOND,0);
		c0.set(Calendar.SECOND,0);
		c0.add(Calendar.MINUTE,1);
	}

	public final String formatKey(Date d0)
	{	return keyFormat.format(d0);	
	}

}
