/*
 * Base for a time-ordered series of float values that also tracks a visible window of indexes.
 * Subclasses supply lookup by index and by time. setWindow turns a start and stop time into
 * firstIndex and lastIndex, visibleRange packages that window, and computeRange scans it for a min
 * and max. valueAtTime turns a time into a fractional index between items.
 */
package com.lannevio.chart.library;

import org.joda.time.DateTime;

public abstract class DataSeries {

    private DataSeries parent;
    public String label;
    /**
     * Both bounds hold Integer.MAX_VALUE while no window is set, or when the window starts past
     * the data.
     */
    public int firstIndex;
    public int lastIndex;

    /**
     * Constructs an empty series with the given parent series
     */
    public DataSeries(DataSeries parent) {
        this.parent = parent;
        this.firstIndex = Integer.MAX_VALUE;
        this.lastIndex = Integer.MAX_VALUE;
    }

    public abstract int indexOf(DateTime time);

    public abstract float valueAt(int index);

    public abstract DateTime timeAt(int index);

    public abstract int size();

    public void reset() {
        this.lastIndex = Integer.MAX_VALUE;
        this.firstIndex = Integer.MAX_VALUE;
    }

    public final DateTime firstTime() {
        return size() > 0 ? timeAt(0) : null;
    }

    public final DateTime lastTime() {
        return size() > 0 ? timeAt(size() - 1) : null;
    }

    /**
     * The count is lastIndex - firstIndex + 1, so indexes 2 to 9 give start 2 and count 8.
     */
    public final VisibleRange visibleRange() {
        int first = this.firstIndex;
        return new VisibleRange(first, this.lastIndex - this.firstIndex + 1);
    }

    public final void setWindow(DateTime startTime, DateTime stopTime) {
        if (startTime != null && stopTime != null) {
            int size = size();
            int first = indexOf(startTime);
            int last;

            // indexOf returns the insertion point, so a start time after the last item leaves no
            // visible items.
            if (first >= size) {
                first = last = Integer.MAX_VALUE;

            } else {
                last = indexOf(stopTime);

                // Stepping back one index also keeps the item just before the start time. With
                // size 10, a start found at 3 and a stop found at 12, the window becomes 2 to 9.
                if (first > 0) {
                    --first;
                }
                if (size > 0) {
                    --size;
                    last = Math.min(last, size);
                }
            }
            this.firstIndex = first;
            this.lastIndex = last;
        }
    }

    public final ValueRange computeRange(VisibleRange visibleRange) {

        ValueRange range = new ValueRange();

        int first = visibleRange.start;
        int size = size();

        if (first != Integer.MAX_VALUE) {
            int last = first + visibleRange.count;

            if (size > first) {

                float value = range.max = range.min = this.valueAt(first);

                first++;

                for (int i = first; i < last; i++) {
                    value = this.valueAt(i);
                    if (Float.isNaN(range.min) || range.min > value) {
                        range.min = value;
                    }
                    if (Float.isNaN(range.max) || range.max < value) {
                        range.max = value;
                    }
                }
            }
        }
        range.valid = !Float.isNaN(range.min);
        return range;
    }

    /**
     * Returns negative infinity for an empty series or a time before the first item, and positive
     * infinity after the last. On an exact match it returns that index; otherwise it returns the
     * previous index plus the share of the gap between the two neighbouring items that the time
     * has covered.
     */
    public final double valueAtTime(DateTime time) {
        double result = Double.NEGATIVE_INFINITY;
        int size = size();

        if (size != 0) {
            if (time.compareTo(firstTime()) >= 0) {
                if (time.compareTo(lastTime()) > 0) {
                    result = Double.POSITIVE_INFINITY;

                } else {
                    int index = indexOf(time);
                    if (index >= size) {
                        result = Double.POSITIVE_INFINITY;

                    } else {

                        DateTime itemTime = timeAt(index);
                        if (time.compareTo(itemTime) == 0) {
                            result = index;

                        } else {
                            // Here the time is after the first item and matches no item, so the
                            // insertion index is at least 1 and index - 1 is valid.
                            DateTime previousTime = timeAt(index - 1);

                            result = (index - 1) + TimeUtils.secondsBetween(time, previousTime)
                                    / TimeUtils.secondsBetween(itemTime, previousTime);
                        }

                    }
                }
            }
        }

        return result;
    }
}
