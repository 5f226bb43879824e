/*
 * Base for list items stamped with a DateTime; natural order follows that time.
 */
package com.lannevio.chart.library;

import org.joda.time.DateTime;

public abstract class TimedItem implements Comparable {

	public DateTime time;

	public TimedItem(DateTime time) {
		this.time = time;
	}

	public int compareTo(Object o) {
		TimedItem item = (TimedItem) o;
		return time.compareTo(item.time);
	}
}
