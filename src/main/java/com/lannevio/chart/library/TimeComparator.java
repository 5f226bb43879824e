/*
 * Orders TimedItem objects by time, for the binary search in ItemSeries.indexOf.
 */
package com.lannevio.chart.library;

import java.util.Comparator;

final class TimeComparator implements Comparator {

	final ItemSeries series;

	TimeComparator(ItemSeries series) {
		this.series = series;
	}

	public final int compare(Object arg0, Object arg1) {
		TimedItem item1 = (TimedItem) arg0;
		TimedItem item2 = (TimedItem) arg1;

		return item1.time.compareTo(item2.time);
	}
}
