/*
 * Converts between horizontal pixel positions and times for a chart, using the first master data
 * series as the reference. Inside the data, each item takes one unit of pixelsPerUnit counted from
 * startX. Outside it, positions are extrapolated from startTime or endTime at scale.seconds per
 * unit. updateViewport() sets bounds from the chart frame and Y scale, optionally auto-ranges, and
 * calls layoutSeries() to compute the values every conversion reads, so it must run after the
 * range changes. pan() and zoom() move startTime and endTime after checking limits, and zoom()
 * also refreshes the chart.
 */
package com.lannevio.chart.library;

import android.graphics.RectF;

import java.util.Iterator;

import org.joda.time.DateTime;

public final class TimeAxis {

    /**
     * Pixel x of item index 0 of the windowed series; it can lie outside bounds.
     */
    private double startX;

    /**
     * Pixel x that layoutSeries() derives from frame.right minus offsetRight units; timeAt()
     * treats positions at or past it as beyond the data.
     */
    private double endX;

    public Chart chart;

    public DateTime startTime;

    public DateTime endTime;

    /**
     * Earliest start and latest end that pan() and zoom() allow; null means no limit.
     */
    public DateTime minLimit;

    public DateTime maxLimit;

    /**
     * Unit size and alignment period; scale.seconds converts a span in seconds to units.
     */
    public AlignmentSpec scale = new AlignmentSpec(1, Periodicity.TAPeriodicityMinute);

    /**
     * Derived by layoutSeries() so that the visible units fill the bounds width.
     */
    public double pixelsPerUnit;

    /**
     * Only left and right are meaningful; updateViewport() sets top and bottom to 0.
     */
    public final RectF bounds = new RectF();

    /**
     * One-shot request: the next updateViewport() fits the range to the data and then clears this
     * flag.
     */
    public boolean autoRange = false;

    /**
     * Smallest and largest span in seconds that zoom() accepts; NaN means no limit.
     */
    public float minRange = Float.NaN;

    public float maxRange = Float.NaN;

    // min / max # of units that can be displayed onscreen. Default: no limit.
    public float minZoomStep = Float.NaN;

    public float maxZoomStep = Float.NaN;

    /**
     * Derives pixelsPerUnit so that leading empty units, visible data units and trailing empty
     * units together fill the bounds width, then places startX and endX. Example: 2 empty units on
     * each side and 10 visible items over 130 px give units = 2 + 9 + 2 = 13 and pixelsPerUnit 10.
     * That puts startX at left + 20 and endX at right - 20, with item 9 at left + 110.
     */
    private void layoutSeries(DataSeries series) {
        RectF frame = bounds;

        // With no data the whole start–end span is spread over the width, e.g. 3600 s at a 60 s
        // unit is 60 units, so 600 px gives 10 px per unit.
        if (series.size() == 0) {
            double units = TimeUtils.secondsBetween(endTime, startTime) / scale.seconds;
            pixelsPerUnit = frame.width() / units;
            startX = 0;
            endX = 0;
        } else {
            double offsetLeft;
            int startCmp = startTime.compareTo(series.firstTime());

            if (startCmp < 0) {
                // The start lies before the first item, so startX shifts right by the empty units
                // between them.
                offsetLeft = TimeUtils.secondsBetween(series.firstTime(), startTime) / scale.seconds;
            }
            else if (startCmp > 0) { // time is beyond range
                double timeIndex = series.valueAtTime(startTime); // valueAtTime: fractional index
                if (Double.isInfinite(timeIndex)) { // if infinite, beyond range. find out how far off
                    int itemCount = series.size();
                    if (itemCount > 0) itemCount--; // last valid index
                    timeIndex = (double) itemCount + TimeUtils.secondsBetween(startTime, series.lastTime()) / scale.seconds;
                }
                // The start lies inside or past the data, so startX moves left by startTime's
                // fractional index, which places that index at frame.left.
                offsetLeft = -timeIndex;
            } else {
                offsetLeft = 0;
            }

            // empty units before the first data point
            DateTime firstTime = series.firstTime();
            // Zero unless startTime precedes the first item. When the first item lies at or after
            // endTime, the gap is measured to endTime instead.
            double leadingUnits = startTime.compareTo(firstTime) == -1
                    ? TimeUtils.secondsBetween(firstTime.compareTo(endTime) != -1 ? endTime : firstTime, startTime) / scale.seconds
                    : 0.0;

            double offsetRight;
            DateTime lastTime = series.lastTime();
            int endCmp = endTime.compareTo(lastTime);
            if (endCmp < 0) { // inside valid range
                double timeIndex = series.valueAtTime(endTime);
                if (Double.isInfinite(timeIndex)) {
                    int itemCount = series.size();
                    if (itemCount > 0) itemCount--;
                    timeIndex = (double) itemCount + TimeUtils.secondsBetween(series.firstTime(), endTime) / scale.seconds;
                }
                offsetRight = -timeIndex;
            } else {
                // The end lies after the last item, so endX sits that many units left of
                // frame.right; equal times give 0.
                offsetRight = endCmp > 0 ? (double) TimeUtils.secondsBetween(endTime, lastTime) / scale.seconds : 0.0;
            }

            // empty units after the last data point
            double trailingUnits;
            DateTime dataEnd = series.lastTime();
            if (endTime.compareTo(dataEnd) == 1) { // end time beyond the data
                // The trailing gap runs from the later of startTime and the last item up to
                // endTime.
                DateTime minimum = startTime.compareTo(dataEnd) != -1 ? startTime : dataEnd;
                trailingUnits = TimeUtils.secondsBetween(endTime, minimum) / scale.seconds;
            } else {
                trailingUnits = 0;
            }

            // Counts visible items from the indices of the visible start and end times. One is
            // added unless endTime falls exactly on the last item, and an empty or inverted
            // overlap gives 0.
            float dataUnits;
            {
                DateTime visibleStart = series.firstTime();
                DateTime visibleEnd = series.lastTime();
                if (startTime.compareTo(visibleStart) != -1) {
                    visibleStart = startTime;
                }
                if (endTime.compareTo(visibleEnd) != 1) {
                    visibleEnd = endTime;
                }
                if (visibleStart.compareTo(visibleEnd) != -1) {
                    dataUnits = 0;
                } else {
                    double timeIndex = series.valueAtTime(visibleStart);
                    double endIndex = series.valueAtTime(visibleEnd);

                    if (endTime.compareTo(series.lastTime()) == 0) {
                        dataUnits = (float) (endIndex - timeIndex);
                    } else {
                        dataUnits = (float) (endIndex - timeIndex + 1);
                    }
                }
            }

            // The first visible item adds no width of its own, so one unit is dropped whenever
            // there is at least one.
            double units = leadingUnits + (dataUnits >= 1f ? dataUnits - 1f : dataUnits) + trailingUnits;
            pixelsPerUnit = frame.width() / units;

            double newLeft = offsetLeft * pixelsPerUnit + frame.left;
            startX = newLeft;
            double newRight = frame.right - pixelsPerUnit * offsetRight;
            endX = newRight;
        }
    }

    /**
     * Example: startX 20 with 10 px per unit puts index 3 at 50.
     */
    public final float xForIndex(int index) {
        return (float) (startX + index * pixelsPerUnit);
    }

    /**
     * Rounds to the nearest item index. Positions more than half a unit outside startX..endX, or
     * past the series end, give Integer.MAX_VALUE. With startX 20 and 10 px per unit, x = 37 gives
     * 1.7, which rounds to 2, and x = 16 gives 0.
     */
    public final int indexAt(float x, DataSeries dataSeries) {
        double halfUnit = pixelsPerUnit / 2.0;

        if ((x < startX - halfUnit) || (x > endX + halfUnit)) {
            return Integer.MAX_VALUE;
        }

        double delta = Math.abs(x - startX);
        int index = (int) Math.round(delta / pixelsPerUnit);

        if (index >= dataSeries.size()) {
            index = Integer.MAX_VALUE;
        }

        return index;
    }

    /**
     * Time of the item at index 3 of the first master series; pan() and zoom() use it as the floor
     * for the end time.
     */
    public final DateTime firstDataTime() {
        DateTime time = ((DataSeries) chart.getMasterDataSeries().get(0)).timeAt(3);
        return time;
    }

    /**
     * Left of startX the time is extrapolated from startTime, measured from bounds.left; right of
     * endX it is extrapolated from endTime, measured from bounds.right. In between it interpolates
     * linearly between neighbouring item times, truncated to whole seconds. Example: with startX
     * 20 and 10 px per unit, x = 45 lies halfway between items 2 and 3. With items a minute apart,
     * that returns item 2's time plus 30 s.
     */
    public final DateTime timeAt(float x) {
        DateTime newTime = null;
        RectF frame = bounds;

        if (x <= startX) {
            double xval = (x - frame.left) / pixelsPerUnit;
            double secondsFromStart = xval * scale.seconds;
            newTime = startTime.plusSeconds((int)secondsFromStart);

        } else if (x >= endX) {
            double xval = (x - frame.right) / pixelsPerUnit;
            double delta = xval * scale.seconds;
            newTime = endTime.plusSeconds((int)delta);

        } else { // contained
            DataSeries series = (DataSeries) chart.getMasterDataSeries().get(0);
            int sz = series.size();
            double val = (x - startX) / pixelsPerUnit;
            // Past the last item but before endX, the time is extrapolated from endTime at
            // bounds.right.
            if (val >= sz) {
                double xval = (x - bounds.right) / pixelsPerUnit;
                double secondsFromStart = xval * scale.seconds;
                newTime = endTime.plusSeconds((int)secondsFromStart);

            } else {
                int index1 = (int) val;

                double xTest1 = startX + index1 * pixelsPerUnit;
                double v = (x - xTest1) / (startX + (index1 + 1) * pixelsPerUnit - xTest1);

                DateTime t1 = series.timeAt(index1);
                DateTime t2 = null;

                // The last item has no successor, so one scale unit after it is assumed.
                if (sz > index1 + 1) {
                    t2 = series.timeAt(index1 + 1);
                } else {
                    t2 = t1.plusSeconds(scale.seconds);
                }

                double secondsFromStart = TimeUtils.secondsBetween(t2, t1);

                double timeTest1 = v * secondsFromStart;
                newTime = t1.plusSeconds((int)timeTest1);
            }
        }
        return newTime;
    }

    public final boolean withinMinLimit(DateTime dt) {
        // A time equal to minLimit passes.
        boolean valid = minLimit == null || dt.compareTo(minLimit) != -1;
        return valid;
    }

    public final DateTime visibleEndTime() {
        // Time of the item at size − 4 of the first master series; pan() and zoom() keep the start
        // time before it.
        DateTime time = ((DataSeries) chart.getMasterDataSeries().get(0)).timeAt(((DataSeries) chart.getMasterDataSeries().get(0)).size() - 4);
        return time;
    }

    /**
     * Like timeAt(), but snaps to whole units: outside the data it rounds the unit offset, and
     * inside it picks one of the two neighbouring items. Math.rint rounds halves to even. So with
     * startX 20 and 10 px per unit, x = 47 (ratio 0.7) gives item 3, while x = 45 (ratio 0.5)
     * gives item 2.
     */
    public final DateTime timeAtRounded(float x) {
        DateTime result = null;
        RectF frame = bounds;

        if (x <= startX - pixelsPerUnit / 2.0) {
            double val = Math.rint((x - frame.left) / pixelsPerUnit);
            double seconds = val * scale.seconds;
            result = startTime.plusSeconds((int)seconds);

        } else if (x >= endX + pixelsPerUnit / 2.0) {
            double val = Math.rint((x - frame.right) / pixelsPerUnit);
            double seconds = val * scale.seconds;
            result = endTime.plusSeconds((int)seconds);

        } else { // contained
            DataSeries series = (DataSeries) chart.getMasterDataSeries().get(0);

            int sz = series.size();
            double xval = (x - startX) / pixelsPerUnit;
            if (xval >= sz) {
                double val = Math.rint((x - bounds.right) / pixelsPerUnit);
                double deltaT = val * scale.seconds;
                // Beyond the last item the count starts from endTime aligned to the period.
                result = TimeUtils.alignToPeriod(endTime, scale);
                result = result.plusSeconds((int)deltaT);
            } else {
                int index1 = (int) xval;
                double left = startX + index1 * pixelsPerUnit;
                double mid = startX + (index1 + 1) * pixelsPerUnit;

                double ratio = Math.rint((x - left) / (mid - left));
                DateTime t1 = series.timeAt(index1);
                DateTime t2 = null;
                if (sz > index1 + 1) {
                    t2 = series.timeAt(index1 + 1);
                } else {
                    t2 = t1.plusSeconds(scale.seconds);
                }

                double xTest = TimeUtils.secondsBetween(t2, t1);
                double dif = ratio * xTest;
                result = t1.plusSeconds((int)dif);
            }
        }
        return result;
    }

    public final boolean withinMaxLimit(DateTime dt) {
        // A time equal to maxLimit passes.
        boolean valid = maxLimit == null || dt.compareTo(maxLimit) != 1;
        return valid;
    }

    /**
     * Recomputes bounds and the series layout. On an auto-range call it lays the series out twice,
     * because the margin widening below reads pixelsPerUnit and timeAt() from the first layout.
     */
    public final void updateViewport() {
        RectF r = chart.getFrame();
        RectF frame = bounds;
        YScale leftScale = chart.getYScale();
        r.width();
        float left = r.left + leftScale.leftRect.width();
        float right = r.right - leftScale.rightRect.width();
        frame.set(left, 0, right, 0);

        // Fits the range to the earliest first time and the latest last time among the master
        // series, padded by one unit on each side.
        if (autoRange) {
            DateTime t1 = null;
            DateTime t2 = null;

            Iterator<DataSeries> it = chart.getMasterDataSeries().iterator();
            while (it.hasNext()) {
                DataSeries series = it.next();
                series.firstTime();

                if (t1 == null || series.firstTime().compareTo(t1) == -1) {
                    t1 = series.firstTime();
                }

                DateTime last = series.lastTime();
                if (t2 == null || last.compareTo(t2) > 0) {
                    t2 = series.lastTime();
                }
            }

            if (t1 != null) {
                startTime = t1.plusSeconds(-scale.seconds);
            }

            if (t2 != null) {
                endTime = t2.plusSeconds(scale.seconds);
            }
        }

        if (chart.getMasterDataSeries().size() > 0) {
            DataSeries first = (DataSeries) chart.getMasterDataSeries().get(0);

            first.setWindow(startTime, endTime);
            layoutSeries(first); // layout data series
        }

        if (autoRange) {
            // widen the range by the smallest side margins of the chart panels
            try {
                Iterator<ValuePanel> panels = (Iterator) chart.getChartPanels().panels.iterator();
                float right2 = Float.POSITIVE_INFINITY;
                float left2 = Float.POSITIVE_INFINITY;
                while (panels.hasNext()) {
                    Margins m = panels.next().margins;

                    if (left2 > m.left) {
                        left2 = m.left;
                    }

                    right2 = (right2 > m.right) ? m.right : right2;
                }

                // The left edge moves out by the smallest panel left margin plus one unit of
                // pixels, converted to a time by extrapolating left of bounds; the right edge
                // moves the same way. With no panels both minima stay infinite, and the range is
                // left unchanged.
                if (!Float.isInfinite(left2) && (left2 > 0.0f || right2 > 0.0f)) {
                    if (left2 > 0f) {
                        double x = bounds.left - left2 - pixelsPerUnit;
                        startTime = this.timeAt((float) x);
                    }

                    if (right2 > 0f) {
                        double x2 = bounds.right + right2 + pixelsPerUnit;
                        endTime = this.timeAt((float) x2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (chart.getMasterDataSeries().size() > 0) {
                DataSeries first = (DataSeries) chart.getMasterDataSeries().get(0);

                first.setWindow(startTime, endTime);
                layoutSeries(first); // layout data series
            }

            // Cleared so that later calls keep the range that pan() and zoom() set.
            autoRange = false;
        }
    }

    /**
     * Shifts both edges by delta pixels and converts them to times. A positive delta is refused
     * when the new start is not before visibleEndTime() or falls below minLimit. A negative delta
     * is refused when the new end is not after firstDataTime() or exceeds maxLimit. A delta of 0
     * succeeds whenever both times exist, and unlike zoom() this method does not refresh the
     * chart.
     */
    public final boolean pan(float delta) {
        boolean result = false;

        if (startTime == null || endTime == null) {
            result = false;
        } else {
            float left = bounds.left + delta;
            float right = bounds.right + delta;
            DateTime startTest2 = timeAt(left);
            DateTime endTest2 = timeAt(right);

            if ((delta > 0 && !(isBeforeVisibleEnd(startTest2) &&
                    withinMinLimit(startTest2))) ||
                    (delta < 0 && !(isAfterDataStart(endTest2) && withinMaxLimit(endTest2)))) {
                result = false;
            } else {
                endTime = endTest2;
                startTime = startTest2;

                result = true;
            }
        }
        return result;
    }

    public final boolean isBeforeVisibleEnd(DateTime dt) {
        // Any exception from visibleEndTime() yields false, which pan() treats as out of range.
        boolean result = false;
        try {
            if (dt.compareTo(visibleEndTime()) < 0) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * True when startTime is at or after endTime; DateScaleRenderer builds ticks only when this is
     * false.
     */
    public final boolean isValidRange() {
        return startTime.compareTo(endTime) != -1;
    }

    /**
     * Moves both edges inward by delta pixels, or outward when delta is negative, so a positive
     * delta zooms in. Example: bounds 0..600 with delta 50 become 50..550. Edges that meet or
     * cross are refused.
     */
    public final boolean zoom(float delta) {
        boolean result = false;

        if (startTime == null || endTime == null) {
            result = false;
        } else {
            float left = bounds.left + delta;
            float right = bounds.right - delta;
            if (left >= right) {
                result = false;
            } else {
                DateTime startTest2 = timeAt(left);

                // The new start is clamped to minLimit, or to visibleEndTime() when it is not
                // before that time; the end is clamped the same way to maxLimit or
                // firstDataTime().
                if (!withinMinLimit(startTest2)) {
                    startTest2 = minLimit;
                } else if (!isBeforeVisibleEnd(startTest2)) {
                    startTest2 = visibleEndTime();
                }

                DateTime endTest2 = timeAt(right);
                if (!withinMaxLimit(endTest2)) {
                    endTest2 = maxLimit;
                } else if (!isAfterDataStart(endTest2)) {
                    endTest2 = firstDataTime();
                }

                // Span in seconds; near-zero spans and spans outside minRange..maxRange are
                // refused.
                float sz = TimeUtils.secondsBetween(endTest2, startTest2);
                if (sz < 0.001f) {
                    result = false;
                } else if (!Float.isNaN(minRange) && sz < minRange) {
                    result = false;
                } else if (!Float.isNaN(maxRange) && sz > maxRange) {
                    result = false;
                } else {
                    // The span in units, or the window's index span when the window touches
                    // neither end of the series. Zoom-in checks it against minZoomStep and
                    // zoom-out against maxZoomStep.
                    float zoomStep = sz / scale.seconds;

                    DataSeries series = (DataSeries) chart.getMasterDataSeries().get(0);
                    if (series.firstIndex != 0 && series.lastIndex != series.size() - 1) {
                        zoomStep = series.lastIndex - series.firstIndex;
                    }

                    boolean isZoomIn = delta > 0;

                    if (isZoomIn && !Float.isNaN(minZoomStep) && zoomStep < minZoomStep) {
                        result = false;
                    } else if (!isZoomIn && !Float.isNaN(maxZoomStep) && zoomStep > maxZoomStep) {
                        result = false;
                    } else {
                        this.startTime = startTest2;
                        this.endTime = endTest2;

                        // Only an accepted zoom refreshes the chart.
                        chart.refresh();
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    public final boolean isAfterDataStart(DateTime dt) {
        // Any exception from firstDataTime() yields false.
        boolean result = false;
        try {
            if (dt.compareTo(firstDataTime()) > 0) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Reverse of timeAt(): a finite fractional index from valueAtTime maps to startX + index ×
     * pixelsPerUnit. An infinite index means the time lies outside the data: negative means before
     * it, measured in units from startTime at bounds.left, and positive means after it, measured
     * from endTime at bounds.right.
     */
    public final float xForTime(DateTime dt) {
        DataSeries series = (DataSeries) chart.getMasterDataSeries().get(0);
        double index;
        float result;

        index = series.valueAtTime(dt);
        if (Double.isInfinite(index)) {
            if (index < 0) {
                double units = TimeUtils.secondsBetween(dt, this.startTime) / scale.seconds;
                result = (float) (bounds.left + units * pixelsPerUnit);
            } else {
                double units = TimeUtils.secondsBetween(dt, endTime) / scale.seconds;
                result = (float) (bounds.right + units * pixelsPerUnit);
            }
        } else {
            double tmpResult = index * pixelsPerUnit + startX;
            result = (float) tmpResult;
        }

        return result;
    }

    private TimeAxis() {

    }

    /**
     * Binds the chart whose frame, Y scale and master series every conversion reads.
     */
    public TimeAxis(Chart pChart) {
        this();
        chart = pChart;
    }
}
