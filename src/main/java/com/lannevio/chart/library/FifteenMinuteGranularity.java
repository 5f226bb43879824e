/*
 * Fifteen-minute granularity: roundToNextBucket moves a Calendar in place to the next quarter-hour
 * boundary, and formatLabel and formatKey supply the label and month/day tooltip that
 * Granularity.addRecord sets from each record's start date.
 */
package com.lannevio.chart.library;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class FifteenMinuteGranularity extends Granularity
{	private static final DateFormat keyFormat=new SimpleDateFormat("MM/dd");

	public final String formatLabel(Date d0) {
		// Labels use three-hour blocks: hour 14 gives "12:00".
		int hour=d0.getHours()/3*3;
		StringBuilder string=new StringBuilder();

		// Hours 0, 3, 6 and 9 get a leading zero, so hour 4 gives "03:00".
		if (hour<10) string.append('0');
		string.append(hour);
		string.append(":00");
		return string.toString();
	}

	/**
	 * Moves to the following quarter: 10:37:12 becomes 10:45:00.000, and 10:00 becomes 10:15.
	 */
	public final void roundToNextBucket(Calendar c0)
	{	int minute=c0.get(Calendar.MINUTE);
		minute=minute/15*15;
		c0.set(Calendar.MINUTE,minute);
		c0.set(Calendar.SECOND,0);
		c0.set(Calendar.MILLISECOND,0);
		c0.add(Calendar.MINUTE,15);
	}

	public final String formatKey(Date d0)
	{	return keyFormat.format(d0);	
	}
}
