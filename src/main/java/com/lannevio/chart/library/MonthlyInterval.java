/*
 * Month-sized time buckets: labels show the two-digit month, keys the four-digit year, and
 * roundToNextBucket moves a calendar to the start of the following month.
 */
package com.lannevio.chart.library;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class MonthlyInterval extends Granularity
{	private static final DateFormat labelFormat=new SimpleDateFormat("MM");
	/**
	 * The key is the year alone, so dates in different months of one year give the same key.
	 */
	private static final DateFormat keyFormat=new SimpleDateFormat("yyyy");

	public final String formatLabel(Date d0) {
        return labelFormat.format(d0);
	}

	/**
	 * Moves to midnight on the first of the next month: 15 March 10:00 becomes 1 April 00:00.
	 */
	public final void roundToNextBucket(Calendar c0)
	{	c0.set(Calendar.DAY_OF_MONTH,1);
		c0.set(Calendar.HOUR_OF_DAY,0);
		c0.set(Calendar.MINUTE,0);
		c0.set(Calendar.SECOND,0);
		c0.set(Calendar.MILLISECOND,0);
		c0.add(Calendar.MONTH,1);
	}

	public final String formatKey(Date d0)
	{	return keyFormat.format(d0);	
	}
}
