/*
 * A float value stamped with a time; ValueSeries reads its values from these.
 */
package com.lannevio.chart.library;

import org.joda.time.DateTime;

public final class ValuePoint extends TimedItem {

    public float value;

    public ValuePoint(DateTime time, float value) {
        super(time);
        this.value = 0;
        this.value = value;
    }

    public static ValuePoint of(DateTime time, float value) {
        return new ValuePoint(time, value);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two points are equal when they have the same class, the same instant and the same value
        // under Float.compare, which treats NaN as equal to NaN.
        if (this == obj) {

            return true;

        } else if (obj == null) {

            return false;

        } else if (getClass() != obj.getClass()) {

            return false;

        } else {
            ValuePoint other = (ValuePoint) obj;
            if (other.time.compareTo(this.time) != 0) {

                return false;

            } else if (Float.compare(other.value, this.value) != 0) {

                return false;

            } else {

                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit millisecond time into an int and mixes in the value's bits, so equal
        // points hash alike.
        int result = 31 + (int) (this.time.getMillis() ^ (this.time.getMillis() >>> 32));

        result = 31 * result + Float.floatToIntBits(this.value);
        return result;
    }
}
