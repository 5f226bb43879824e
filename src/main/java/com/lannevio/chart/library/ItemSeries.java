/*
 * DataSeries backed by a list of TimedItem objects in time order, with lookup by time through
 * binary search; reset also empties the list.
 */
package com.lannevio.chart.library;

import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;

public abstract class ItemSeries extends DataSeries {

	public ArrayList items;

	public ItemSeries(ArrayList items) {
		this(items, null);
	}

	public ItemSeries(ArrayList items, DataSeries parent) {
		super(parent);
		this.items = items;
	}
	
	public final int size() {
		return this.items.size();
	}
	
	public final int indexOf(DateTime time) {

		ValuePoint point = new ValuePoint(time, Float.NaN);
		int index = Collections.binarySearch(items, point, new TimeComparator(this));
		// A miss returns -(insertion point) - 1, so -3 becomes 2, the index of the first later
		// item.
		if (index < 0) {
			index = Math.abs(index)-1;
		}
		return index;
	}
	
	public final DateTime timeAt(int index) {

		// Indexes outside the list are clamped to its ends.
		if (index > this.items.size() - 1) {
			index = this.items.size() - 1;
		} else if (index < 0) {
			index = 0;
		}
		
		TimedItem item = (TimedItem)this.items.get(index);
		return item.time;
	}
	
	public final void reset() {

		this.items.clear();
		super.reset();
	}
}
