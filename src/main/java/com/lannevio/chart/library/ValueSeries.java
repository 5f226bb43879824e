/*
 * Item series whose list holds ValuePoint objects.
 */
package com.lannevio.chart.library;

import java.util.ArrayList;

public final class ValueSeries extends ItemSeries {

	public ValueSeries(ArrayList items) {
		super(items);
	}

	public ValueSeries(ArrayList items, DataSeries parent) {
		super(items, parent);
	}
	
	public final float valueAt(int index) {

        float value = 0;
        // Any failure, such as an index outside the list or an item of another type, prints the
        // stack trace and yields 0.
        try {
            ValuePoint point = (ValuePoint) this.items.get(index);
            value = point.value;
        } catch (Exception e) {
            e.printStackTrace();
            value = 0;
        }

        return value;
	}
}
