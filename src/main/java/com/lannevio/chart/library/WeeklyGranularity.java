/*
 * Weekly bucketing: rounding moves a calendar to midnight on the Monday that begins the next week.
 * Labels and keys format dates as month and year.
 */
package com.lannevio.chart.library;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class WeeklyGranularity extends Granularity
{	private static final DateFormat labelFormat=new SimpleDateFormat("MM");
	private static final DateFormat keyFormat=new SimpleDateFormat("yyyy");

	public final String formatLabel(Date d0) {
        return labelFormat.format(d0);
	}

	public final void roundToNextBucket(Calendar c0)
	{	Date d0=c0.getTime();
		c0.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
		Date d1=c0.getTime();
		// Setting Monday can move forward when weeks start on Sunday, so a date before that Monday
		// steps back a week: Sunday the 7th goes to Monday the 1st.
		if (d0.before(d1)) c0.add(Calendar.WEEK_OF_YEAR,-1);

		c0.set(Calendar.HOUR_OF_DAY,0);
		c0.set(Calendar.MINUTE,0);
		c0.set(Calendar.SECOND,0);
		c0.set(Calendar.MILLISECOND,0);

		// From midnight on that Monday one week is added, so Sunday the 7th ends at Monday the 8th
		// and Monday the 8th at Monday the 15th.
		c0.add(Calendar.WEEK_OF_MONTH,1);
	}

	public final String formatKey(Date d0)
	{	return keyFormat.format(d0);	
	}
}
