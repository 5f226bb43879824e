/*
 * Base for records with start and end dates, ordered by start time, with label and tooltip set by
 * the owning granularity. The adjusted start methods shift dates by the local zone offset through
 * one shared static calendar.
 */
package com.lannevio.chart.library;

import java.util.Calendar;
import java.util.Date;

public abstract class TimedRecord implements Comparable
{
	/**
	 * Shared by all instances; both adjusted start methods set its time before use.
	 */
	private static Calendar calendar=Calendar.getInstance();

	protected boolean enabled=false;

    protected Date startDate;
	protected Date endDate;

	String label="";
	String tooltip="";

	public abstract double getValue();

	public int compareByStart(TimedRecord t1)
	{	int result;
		long s1=startDate.getTime();
		long s2= t1.startDate.getTime();
		result=s1<s2 ? -1 : s1>s2 ? 1 : 0;
		return result;
	}

	public final Date getAdjustedStart()
	{	calendar.setTime(startDate);
		// Date reports the offset as UTC minus local time, so in a zone one hour ahead of UTC the
		// offset is -60 and a 10:00 start is returned as 09:00.
		int offset=startDate.getTimezoneOffset();
		calendar.add(Calendar.MINUTE,offset);
		return calendar.getTime();
	}

	public final void setStartAdjusted(Date date)
	{	calendar.setTime(date);
		// Applies the opposite shift, using the offset at the given date: in the same zone 09:00
		// is stored as 10:00.
		int offset=-calendar.getTime().getTimezoneOffset();
		calendar.add(Calendar.MINUTE,offset);
		startDate=calendar.getTime();
	}

	public final Date getStart() {
        return startDate;
    }

	public final void setStartAndEnd(Date date)
	{	startDate=date;
		endDate=date;
	}

	public final void setEnd(Date date) {
        endDate=date;
    }

	public int compareTo(Object a0) {
        return compareByStart((TimedRecord)a0);
    }

	public abstract double getMinimum();

	public abstract double getMaximum();

	public abstract double getAverage();
}
