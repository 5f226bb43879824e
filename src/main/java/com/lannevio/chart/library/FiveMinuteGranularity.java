/*
 * Five-minute granularity: roundToNextBucket moves a Calendar in place to the next five-minute
 * boundary, and the two static formats give the label and month/day key that Granularity.addRecord
 * stores on each record.
 */
package com.lannevio.chart.library;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Labels show the whole hour. Buckets are five minutes wide.
 */
public final class FiveMinuteGranularity extends Granularity
{	private static final DateFormat labelFormat=new SimpleDateFormat("HH:00");
	private static final DateFormat keyFormat=new SimpleDateFormat("MM/dd");

	public final String formatLabel(Date d0) {
        return labelFormat.format(d0);
	}

	/**
	 * 10:37:12 becomes 10:40:00.000, and 10:35 becomes 10:40.
	 */
	public final void roundToNextBucket(Calendar c0)
	{	int minute=c0.get(Calendar.MINUTE);
		// Integer division floors the minute: 37/5*5 is 35, so adding 5 lands on 40.
		minute=minute/5*5;
		c0.set(Calendar.MINUTE,minute);
		c0.set(Calendar.SECOND,0);
		c0.set(Calendar.MILLISECOND,0);
		c0.add(Calendar.MINUTE,5);
	}

	public final String formatKey(Date d0) {
        return keyFormat.format(d0);
	}
}
