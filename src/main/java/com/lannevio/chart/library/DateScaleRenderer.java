/*
 * Lays out and paints a date scale band above and/or below a chart, and turns pinch gestures on
 * those bands into zooms of a TimeAxis. layout() applies the text and line styles to the paints,
 * fills tickTimes and recomputes the band rectangles from the chart frame and Y scale. draw() then
 * relies on those ticks and rectangles to fill the bands, label each tick and paint marker boxes.
 * Ticks are spaced by label width unless fixedInterval holds a pixel step. Every pixel/time
 * conversion goes through the bound TimeAxis, so its viewport must be current.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public final class DateScaleRenderer {

    /**
     * Fill for the band rectangles; fillPainter configures it for each rectangle just before that
     * rectangle is filled.
     */
    public Paint fillPaint;

    public FillPainter fillPainter = new FillPainter(FillMode.DEFAULT);

    public Paint labelPaint;

    /**
     * Stroke paint for tick lines; layout() applies markerStyle to it.
     */
    public Paint gridPaint;

    /**
     * Whole bottom band, from just right of the Y scale's left area to the frame's right edge;
     * layout() leaves it empty when the bottom scale is off.
     */
    public RectF bottomRect;

    /**
     * Bottom band without the Y scale's right area; tick spacing and label drawing use this
     * narrower rect.
     */
    public RectF bottomLabelRect;

    /**
     * Top counterparts of the bottom rects, placed at y = 0 when the top scale is on.
     */
    public RectF topRect;

    public RectF topLabelRect;

    /**
     * Pixel gap left after each label, and also the step used to search past a period that already
     * has a tick; the constructor sets it to 20.
     */
    private float labelSpacing;

    public TextStyle tickStyle = new TextStyle();

    public LineStyle markerStyle = new LineStyle();

    /**
     * DateTime of each tick, rebuilt by layout() and read by draw(); once startTime is set,
     * layout() never leaves it empty.
     */
    public ArrayList tickTimes;

    public float scaleFactor = 1;

    /**
     * ChartPointData entries that draw() paints as boxed time labels; each one is placed by its
     * own panel renderer, not by this one.
     */
    public ArrayList markers = new ArrayList();

    public ArrayList bands = new ArrayList();

    /**
     * Left and right values inset the tick area inside the label rects, and top and bottom values
     * add to the band height; bottom also sets the label baseline.
     */
    public Margins padding = new Margins(0f, 5f, 0f, 5f);

    public Boolean visible = false;

    public TimeAxis timeAxis;

    public DateScalePosition position = DateScalePosition.DATESCALEPOSITIONBOTTOM;

    /**
     * Turns a pinch scale into a zoom delta in pixels: delta = scale × 5 × zoomSensitivity, which
     * is scale × 50 at the default.
     */
    private float zoomSensitivity = 10.0f;

    /**
     * Whether the current gesture began inside a band; later events are ignored without it.
     */
    private boolean gestureActive = false;

    /**
     * Scale reported by the previous gesture event, not by the first one.
     */
    private float gestureStartX = 0.0f;

    /**
     * Pixel step between fixed ticks; NaN, the constructor default, selects label-width spacing
     * instead. When it is used it must be positive, or the tick loop never advances.
     */
    public float fixedInterval;

    /**
     * Builds a tick label that shows only the calendar parts that changed since last, which keeps
     * consecutive labels short; the layout depends on the axis periodicity. For minute or hour
     * periodicity, a tick on the same day as last prints HH:mm. A new day prints dd HH:mm, a new
     * month prints MM/dd HH:mm and a new year prints yyyy/MM/dd HH:mm.
     */
    private String formatLabel(DateTime dt, DateTime last) {
        String result = "";

        DateTimeFormatterBuilder strBuilder = new DateTimeFormatterBuilder();

        switch (timeAxis.scale.periodicity) {
            case TAPeriodicityHour:
            case TAPeriodicityMinute:
                if (dt.getYear() != last.getYear()) {
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy/MM/dd");
                    strBuilder.append(fmt);
                    strBuilder.appendLiteral(" ");
                } else if (dt.getMonthOfYear() != last.getMonthOfYear()) {
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MM/dd");
                    strBuilder.append(fmt);
                    strBuilder.appendLiteral(" ");
                } else if (dt.getDayOfMonth() != last.getDayOfMonth()) {
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("dd");
                    strBuilder.append(fmt);
                    strBuilder.appendLiteral(" ");
                }

                DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm");
                strBuilder.append(fmt);
                DateTimeFormatter formatter = strBuilder.toFormatter();
                result = formatter.print(dt);
                break;

            // Day and week ticks drop the clock time and widen from dd to MM/dd or yyyy/MM/dd only
            // when the month or year changes.
            case TAPeriodicityDay:
            case TAPeriodicityWeek:
                if (dt.getYear() != last.getYear()) {
                    result = dt.toString("yyyy/MM/dd");
                } else if (dt.getMonthOfYear() != last.getMonthOfYear()) {
                    result = dt.toString("MM/dd");
                } else {
                    result = dt.toString("dd");
                }
                break;

            // Month ticks print MM, or yyyy/MM when the year changes.
            case TAPeriodicityMonth:
                result = (dt.getYear() != last.getYear()) ? dt.toString("yyyy/MM") : dt.toString("MM");
                break;

            case TAPeriodicityYear:
                result = dt.toString("yyyy");
                break;

            // Any other periodicity uses the intraday layout of the minute/hour case.
            default:
                if (dt.getYear() != last.getYear()) {
                    strBuilder.append(DateTimeFormat.forPattern("yyyy/MM/dd"));
                } else if (dt.getMonthOfYear() != last.getMonthOfYear()) {
                    strBuilder.append(DateTimeFormat.forPattern("MM/dd"));
                } else if (dt.getDayOfMonth() != last.getDayOfMonth()) {
                    strBuilder.append(DateTimeFormat.forPattern("dd"));
                }
                strBuilder.appendLiteral(" ");
                strBuilder.append(DateTimeFormat.forPattern("HH:mm"));
                result = strBuilder.toFormatter().print(dt);
                break;
        }

        return result;
    }

    /**
     * Tests bit 2: true for TOP (2) and BOTH (3), false for NONE (0) and BOTTOM (1).
     */
    private boolean hasTopScale() {
        DateScalePosition p = position;

        return ((p.flag & DateScalePosition.DATESCALEPOSITIONTOP.flag) == DateScalePosition.DATESCALEPOSITIONTOP.flag);
    }

    /**
     * Tests bit 1: true for BOTTOM (1) and BOTH (3).
     */
    private boolean hasBottomScale() {
        DateScalePosition p = position;

        return ((p.flag & DateScalePosition.DATESCALEPOSITIONBOTTOM.flag) == DateScalePosition.DATESCALEPOSITIONBOTTOM.flag);
    }

    /**
     * Places a tick every fixedInterval pixels across the label area and records the unaligned
     * time at each position. Ticks are made only when isValidRange() is false, that is, when
     * startTime is before endTime. If none result, startTime is added, so tickTimes is never
     * empty.
     */
    private void buildFixedTicks() {
        TimeAxis ta = timeAxis;

        if (!ta.isValidRange()) {
            // The bottom label rect is used first; the top one is used only when the bottom scale
            // left its rect empty.
            RectF frame = bottomLabelRect;
            if (frame.isEmpty()) {
                frame = topLabelRect;
            }

            float xEnd = frame.right - padding.right;
            float n = fixedInterval;

            for (
                    float x = frame.left + padding.left;
                    x < xEnd;
                    x += n) {

                DateTime dt = ta.timeAt(x);
                tickTimes.add(dt);
            }
        }

        if (tickTimes.size() == 0) {
            tickTimes.add(ta.startTime);
        }
    }

    /**
     * Rebuilds the ticks, then the band geometry. The ticks are computed before the rectangles are
     * cleared and reset below, so tick spacing uses the label rects of the previous layout. On the
     * first call both rects are empty, so the loop end is 0 minus a non-negative right padding.
     * The loop start is a non-negative left padding, so no tick is added and only startTime
     * becomes a tick.
     */
    public final void layout() {
        // The styles go into the paints first, so the label widths measured below use the current
        // font.
        if (tickStyle != null) {// apply line style
            tickStyle.apply(labelPaint);
        }
        if (markerStyle != null) // apply line style
        {
            markerStyle.apply(gridPaint);
        }

        tickTimes.clear();

        // With no start time no ticks are made at all, and draw() labels nothing.
        if (timeAxis.startTime == null) {

        } else if (Float.isNaN(fixedInterval)) { // no fixed interval: space the ticks by their label widths
            TimeAxis ta = timeAxis;
            if (!ta.isValidRange()) {
                RectF frame = bottomLabelRect;
                if (frame.isEmpty()) {
                    frame = topLabelRect;
                }

                float xEnd = frame.right - padding.right;
                float x = padding.left + frame.left;
                // lastDt starts at time zero. The first candidate is never rejected as a repeat,
                // and its label is measured against that time, so it normally carries the full
                // date prefix.
                DateTime lastDt = new DateTime(0);

                // Each pass maps x to a time, aligns that time to the scale period and moves x to
                // the period's own position. Worked example: with labelSpacing 20, a 60 px label
                // placed at x = 100 starts the next search at 180.
                while (x < xEnd) {
                    float searchX = x;
                    DateTime dt = ta.timeAt(x);

                    dt = TimeUtils.alignToPeriod(dt, timeAxis.scale);
                    x = ta.xForTime(dt);
                    if (tickTimes.size() > 0 && !dt.isAfter(lastDt)) {
                        // Still inside the period of the previous tick: keep searching further right.
                        x = searchX + labelSpacing;
                    } else if (x >= xEnd) {
                        // The loop ends at the first new period whose position is at or past xEnd.
                        break;
                    } else {
                        tickTimes.add(dt);

                        // The label is formatted relative to the previous tick, as draw() does, so
                        // the reserved width grows whenever a date prefix is added.
                        String str1 = formatLabel(dt, lastDt);

                        Rect labelBounds = TextMeasure.textBounds(str1, labelPaint);
                        x += labelBounds.width() + labelSpacing;

                        lastDt = dt;

                    }
                }
            }

            // Fallback so that draw() always has at least one tick.
            if (tickTimes.size() == 0) {
                tickTimes.add(ta.startTime);
            }
        } else {
            buildFixedTicks();
        }

        // Both bands are cleared first, so a scale that is switched off keeps an empty rect, which
        // contains() and draw() then ignore.
        topRect.setEmpty();
        bottomRect.setEmpty();

        bottomLabelRect.setEmpty();
        topLabelRect.setEmpty();

        if (position != DateScalePosition.DATESCALEPOSITIONNONE) {
            YScale ya = timeAxis.chart.getYScale();

            Rect tb3 = new Rect();
            // A fixed sample string sets the band height, so the height does not change with the
            // actual tick labels.
            String dummy = "Jan 1";
            labelPaint.getTextBounds(dummy, 0, dummy.length(), tb3);

            // Example: 12 px of text with 5 px top and bottom padding gives a 22 px band.
            float height = tb3.height() + padding.bottom + padding.top;

            RectF frame = timeAxis.chart.getFrame();
            frame.width();

            // Bands start right of the Y scale's left area. The label rects also stop short of its
            // right area, while the band rects reach the frame's right edge.
            float left = frame.left + ya.leftRect.width();

            boolean drawTop = hasTopScale();
            boolean drawBottom = hasBottomScale();

            float y = 0;

            // The top band sits at y = 0 and the bottom band ends at the frame's bottom, so with
            // BOTH each band takes its height at its own edge.
            if (drawTop) {
                topRect.set(left, y, frame.right, y + height);
                topLabelRect.set(left, y, frame.right - ya.rightRect.width(), y + height);
                y += height;
            }

            if (drawBottom) {
                y = frame.bottom - height;
                bottomRect.set(left, y, frame.right, frame.bottom);
                bottomLabelRect.set(left, y, frame.right - ya.rightRect.width(), frame.bottom);
            }

        }
    }

    /**
     * Paints the band backgrounds, then tick lines and labels, then marker boxes, all from the
     * ticks and rects left by the last layout().
     */
    public final void draw(Canvas c) {
        if (hasTopScale()) {
            if (fillPainter != null) {
                fillPainter.apply(fillPaint, topRect);
            }
            c.drawRect(topRect, fillPaint);
        }

        if (hasBottomScale()) {
            if (fillPainter != null) {
                fillPainter.apply(fillPaint, bottomRect);
            }
            c.drawRect(bottomRect, fillPaint);
        }

        // Matched by the final restore; each marker also gets its own save/restore pair.
        c.save();

        if (position.flag != DateScalePosition.DATESCALEPOSITIONNONE.flag) {
            ArrayList refPoints = tickTimes;
            RectF frame = bottomLabelRect;
            RectF topFrame = topLabelRect;


            // Label baselines sit padding.bottom above the bottom edge of each label rect.
            float y1 = frame.bottom - padding.bottom;
            float y2 = topFrame.bottom - padding.bottom;

            float bottom1 = frame.bottom;
            float top1 = frame.top;
            float bottom2 = topFrame.bottom;
            float top2 = topFrame.top;

            TimeAxis ta = timeAxis;

            // dt2 and dateStr hold the last drawn label; dt2 starts at time zero, so the first
            // label gets the widest date prefix.
            DateTime dt2 = new DateTime(0);
            String dateStr = "";

            Iterator it = refPoints.iterator();
            while (it.hasNext()) {
                DateTime thisDt = (DateTime) it.next();
                float x1 = ta.xForTime(thisDt);
                // The tick's x is mapped back through timeAtRounded, so the label shows the time
                // snapped to a whole unit.
                DateTime alignedTime = ta.timeAtRounded(x1);
                String label = formatLabel(alignedTime, dt2);

                if (!(dateStr.compareTo(label) == 0)) { // skip a label equal to the previous one
                    // The tick line spans the label rect's full height, and the text starts 3 px
                    // to its right.
                    if (hasBottomScale()) {
                        c.drawLine(x1, bottom1, x1, top1, gridPaint);
                        c.drawText(label, x1 + 3, y1, labelPaint);
                    }

                    if (hasTopScale()) {
                        c.drawLine(x1, bottom2, x1, top2, gridPaint);
                        c.drawText(label, x1 + 3, y2, labelPaint);
                    }
                    dateStr = label;
                    dt2 = alignedTime;
                }
            }

        }

        // Each marker uses its own panel renderer's axis and bands, and markers left of that
        // axis's bounds are skipped. The box is centred on the marker, but its left edge is
        // clamped to bounds.left. Example: x1 = 105 with 40 px of text and bounds.left 100 gives
        // x2 = max(85, 100) = 100.
        for (Iterator it = markers.iterator(); it.hasNext(); ) {
            ChartPointData data = (ChartPointData) it.next();
            DateTime time = data.time;
            if (time != null) {
                DateScaleRenderer scaleRenderer = data.panel;
                if (scaleRenderer.position != DateScalePosition.DATESCALEPOSITIONNONE) {
                    TimeAxis ta = scaleRenderer.timeAxis;
                    float x1 = ta.xForTime(time);
                    RectF viewport = ta.bounds;
                    if (x1 < viewport.left) {

                    } else {
                        c.save();
                        DateTimeFormatter labelFormat = data.formatter.toFormatter();
                        String strValue = labelFormat.print(time);
                        data.lineStyle.apply(data.textPaint);

                        Rect rect2 = TextMeasure.textBounds(strValue, data.textPaint);

                        float x2 = Math.max(x1 - rect2.width() / 2, viewport.left);

                        // data.x acts as horizontal padding on each side, so box width = text
                        // width + 2 × data.x.
                        float padding1 = data.x;
                        float width = rect2.width() + padding1 * 2;
                        float height = rect2.height();
                        // The baseline sits a quarter of the text height above the box bottom,
                        // e.g. 4 px for 16 px text.
                        float labelTop = height / 4;

                        // Each box is drawn twice: first with the paint as linePainter sets it,
                        // then filled over the same rect with the colour held in data.index.
                        data.linePainter.apply(data.fillPaint);

                        if (scaleRenderer.hasTopScale()) {
                            RectF topBox;
                            topBox = new RectF(x2 - padding1, scaleRenderer.topRect.top, x2 - padding1 + width, scaleRenderer.topRect.bottom);

                            c.drawRect(topBox, data.fillPaint);

                            data.fillPaint.setStyle(Paint.Style.FILL);
                            data.fillPaint.setColor(data.index);
                            c.drawRect(topBox, data.fillPaint);
                            c.drawText(strValue, x2, topBox.bottom - labelTop, data.textPaint);
                        }

                        // Re-applied because the top box left fillPaint in FILL style with the
                        // marker colour; the bottom box must start from the same paint.
                        data.linePainter.apply(data.fillPaint);

                        if (scaleRenderer.hasBottomScale()) {
                            RectF bottomBox;
                            bottomBox = new RectF(x2 - padding1, scaleRenderer.bottomRect.top, x2 - padding1 + width, scaleRenderer.bottomRect.bottom);
                            c.drawRect(bottomBox, data.fillPaint);

                            data.fillPaint.setStyle(Paint.Style.FILL);
                            data.fillPaint.setColor(data.index);
                            c.drawRect(bottomBox, data.fillPaint);
                            c.drawText(strValue, x2, bottomBox.bottom - labelTop, data.textPaint);
                        }
                        c.restore();
                    }
                }
            }

        }

        c.restore();
    }


    /**
     * Hit test over both full bands; a band that layout() cleared is an empty RectF and contains
     * no point.
     */
    public final boolean contains(float x, float y) {
        RectF rect = topRect;

        if (rect.contains(x, y)) {
            return true;
        }

        rect = bottomRect;

        if (rect.contains(x, y)) {
            return true;
        }

        return false;
    }

    // gestures over the date scale zoom the time axis
    public final boolean onGesture(GestureEvent e) {
        // Only a gesture that begins inside a band is captured, and only that Begin event returns
        // true; later events return false even while they zoom.
        switch (e.state) {
            case GestureStateBegin:
                if (contains(e.location.x, e.location.y)) {
                    gestureActive = true;
                    gestureStartX = e.scale;
                    return true;
                }
                break;

            case GestureStateChanged:
                if (gestureActive) {
                    // dx compares against the previous event's scale, because gestureStartX is
                    // updated on every event. A change under 0.01 zooms nothing but still moves
                    // the baseline.
                    float dx = e.scale - gestureStartX;

                    if (Math.abs(dx) >= .01f) {
                        // A scale of 1 or more zooms in by scale × 50 px at the default
                        // sensitivity (1.2 gives 60). A scale below 1 zooms out by the negated
                        // value (0.8 gives -40).
                        float amount = e.scale;
                        if (!(e.scale >= 1.0f)) {
                            amount = -e.scale;
                        }

                        float xx = amount * 5f * zoomSensitivity;
                        timeAxis.zoom(xx);
                    }
                    gestureStartX = e.scale;
                }
                break;

            case GestureStateEnded:
                if (gestureActive) {
                    // Ending clears the capture, so the next gesture must begin inside a band
                    // again.
                    gestureActive = false;
                    gestureStartX = 0;
                }
                break;
        }
        return false;
    }


    /**
     * Sets default paints, empty rects, 20 px label spacing and a NaN fixedInterval. timeAxis
     * stays null here; layout() and draw() need the public constructor to set it.
     */
    private DateScaleRenderer() {
        fillPainter.color = Color.BLACK;

        fillPaint = new Paint();

        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.RED);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.RED);
        gridPaint.setStrokeWidth(1f);


        bottomRect = new RectF();
        bottomRect.setEmpty();

        bottomLabelRect = new RectF();
        bottomLabelRect.setEmpty();

        topRect = new RectF();
        topLabelRect = new RectF();

        labelSpacing = 20f;

        scaleFactor = 1;

        fixedInterval = Float.NaN;
        tickTimes = new ArrayList();
    }


    public DateScaleRenderer(TimeAxis ta) {
        this();

        timeAxis = ta;
    }
}
