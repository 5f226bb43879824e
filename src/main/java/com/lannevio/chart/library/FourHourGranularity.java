/*
 * Four-hour granularity: roundToNextBucket moves a Calendar in place to the next multiple of four
 * hours in the day, and formatLabel and formatKey supply the label and month/day tooltip that
 * Granularity.addRecord sets on each record.
 */
package com.lannevio.chart.library;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class FourHourGranularity extends Granularity
{
	private static final DateFormat keyFormat=new SimpleDateFormat("MM/dd");


	/**
	 * Labels use eight-hour blocks, not four: hour 13 gives "08:00".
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
	 * Moves to the next four-hour boundary: 13:20 becomes 16:00, and 16:00 becomes 20:00.
	 */
	public final void roundToNextBucket(Calendar c0)
	{	int hour=c0.get(Calendar.HOUR_OF_DAY);
		hour=hour/4*4;
		c0.set(Calendar.HOUR_OF_DAY,hour);
		c0.set(Calendar.MINUTE,0);
		c0.set(Calendar.SECOND,0);
		c0.set(Calendar.MILLISECOND,0);
		// Calendar.add rolls past midnight: 22:30 floors to 20:00 and then becomes 00:00 on the
		// next day.
		c0.add(Calendar.HOUR_OF_DAY,4);
	}

	public final String formatKey(Date d0)
	{	return keyFormat.format(d0);	
	}
}
