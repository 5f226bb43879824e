/*
 * A timed record carrying a value and summary statistics, ordered against other records by where
 * their start falls relative to its own span.
 */
package com.lannevio.chart.library;

import java.util.Date;

public final class Quote extends TimedRecord
{
	public double value;
	public double minimum;
	public double maximum;
	public double average;
	public double total;
	public double count;
	public double deviation;

    private boolean dirty=false;

	public final double getValue() {
        return this.value;
    }

	public final int compareByStart(TimedRecord t1)
	{	int result;
		Date qs1=t1.getStart();
		long s1= startDate.getTime();
		long e1= endDate.getTime();
		long s2= qs1.getTime();
		// Returns -1 when this quote ends at or before the other record's start, 1 when it starts
		// after it, and 0 when that start lies in [start, end); for example, span 10..20 against a
		// start of 15 gives 0.
		if (e1<=s2) result=-1;
		else result=s1>s2 ? 1 : 0;
		return result;
	}

	public final double getMinimum() {
        return minimum;
    }

	public final double getMaximum() {
        return maximum;
    }

	public final int compareTo(Object a0) {
        return compareByStart((TimedRecord)a0);
    }

	public final double getAverage() {
        return average;
    }
}
