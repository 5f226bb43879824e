/*
 * Holds a shared instance slot, a private calendar and a minute offset.
 */
package com.lannevio.chart.library;

import java.util.Calendar;

public final class CalendarSettings
{
	public static CalendarSettings instance;
	
	private Calendar calendar=Calendar.getInstance();
	public int offsetMinutes;
}
