/*
 * Converts between values and pixel rows for one chart panel and paints that panel's Y axis: axis
 * bands, tick marks and text, markers, and tag labels with dashed lines. updateRange sets the
 * range from the panel's renderers. applyPadding widens it and refreshes both cached scale
 * factors. updateTicks fills tickValues from the range, and draw reads them. The converters use
 * cached factors that do not update themselves when minValue or maxValue change.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class YAxisRenderer {

    /**
     * Markers and labels with a NaN value are skipped when drawing.
     */
    public ArrayList<Marker> markers;
    public ArrayList<TickLabel> labels;
    public Margins padding;

    public ArrayList<Float> tickValues;
    public ValuePanel panel;

    public NumberFormat valueFormat;
    /**
     * An empty band rect means there is no axis on that side; tag building and gap-mode ticks
     * check isEmpty.
     */
    public final RectF leftRect;
    public final RectF rightRect;
    public boolean dirty;
    public boolean autoScale;
    /**
     * Both are NaN until a range is set; when they are equal, valueToY and yToValue return 0.
     */
    public float minValue;
    public float maxValue;
    public TextStyle gridStyle;
    public FillPainter axisStyle;
    public float offset;
    /**
     * Pixel row of minValue; larger values get smaller y because screen rows grow downward.
     */
    public float originY;

    private final Paint textPaint;
    public final Paint linePaint;

    /**
     * Cached by updateInverseScale and updateScaleFactor from the current range and plot height.
     */
    private float valuePerPixel;
    private float pixelsPerValue;
    /**
     * tickMode picks the branch in updateTicks; interval mode uses tickInterval and gap mode uses
     * tickGap.
     */
    private int tickMode;
    private float tickInterval;
    private float tickGap;
    public float tickSpacing;
    public boolean visible;
    private float zoom;
    /**
     * NaN leaves that side unbounded in scrollBy.
     */
    public float clipMin;
    public float clipMax;

    /**
     * Rebuilds each label's paints from its styles. For visible labels it also rebuilds the tag
     * paths for each non-empty band, then draws the tags, the text and a dashed line on the
     * value's row. Hidden labels keep paths from earlier frames, and a label with no path is
     * skipped.
     */
    private void drawLabels(Canvas canvas) {

        for (TickLabel label : labels) {

            if (Float.isNaN(label.value))
                continue;

            label.lineStyle.applyTo(label.textPaint);
            label.linePaint.applyTo(label.fillPaint);

            if (label.visible) {

                Rect rect = new Rect();
                String testText = "0.0";
                label.textPaint.getTextBounds(testText, 0, testText.length(), rect);
                // Tag size follows the height of the sample text. A bounds height of 11 gives
                // halfHeight 6, so the tag is 2 * (6 + 4) = 20 pixels tall with a point 6 pixels
                // deep.
                float halfHeight = (float) Math.ceil(rect.height() / 2.0);

//			Draw Path
                float spacing = 4;
                float insetsWidth = halfHeight;
                float insetsHeight = halfHeight;
                if (!rightRect.isEmpty()) {
                    float left = rightRect.left;
                    float right = rightRect.right;
                    // The right-band tag has its tip on the band's left edge at the value row,
                    // then runs out to the band's right edge and back, so it points at the plot.
                    label.upPath = new Path();
                    label.upPath.moveTo(left, 0);
                    label.upPath.rLineTo(insetsWidth, -(insetsHeight + spacing));
                    label.upPath.rLineTo(right - left - insetsWidth, 0);
                    label.upPath.rLineTo(0, (insetsHeight + spacing) * 2);
                    label.upPath.rLineTo(-(right - left - insetsWidth), 0);
                    label.upPath.rLineTo(-insetsWidth, -(insetsHeight + spacing));

                    label.labelX = left + insetsWidth;
                    label.labelY = halfHeight;
                }

                if (!leftRect.isEmpty()) {
                    float left = leftRect.left;
                    float right = leftRect.right;
                    // The left-band tag points right, with its tip on the band's right edge.
                    label.downPath = new Path();
                    label.downPath.moveTo(right, 0);
                    label.downPath.rLineTo(-insetsWidth, -(insetsHeight + spacing));
                    label.downPath.rLineTo(left - right - insetsWidth, 0);
                    label.downPath.rLineTo(0, (insetsHeight + spacing) * 2);
                    label.downPath.rLineTo(-(left - right - insetsWidth), 0);
                    label.downPath.rLineTo(insetsWidth, -(insetsHeight + spacing));

                    label.downLabelX = left + insetsWidth;
                    label.downLabelY = halfHeight;
                }
            }

            if (label.downPath == null && label.upPath == null)
                continue;

            String text = label.format.format(label.value);
            float y = valueToY(label.value);
            if (label.downPath != null) {
                label.linePaint.applyTo(label.fillPaint);
                label.drawPath(label.downPath, canvas, y);
                canvas.drawText(text, label.downLabelX, label.downLabelY + y, label.textPaint);
            }

            if (label.upPath != null) {
                label.linePaint.applyTo(label.fillPaint);
                label.drawPath(label.upPath, canvas, y);
                canvas.drawText(text, label.labelX, label.labelY + y, label.textPaint);
            }

//			draw dash line
            canvas.drawLine(panel.plotRect.left, y, panel.plotRect.right, y, label.dashPaint);
        }
    }

    /**
     * With minValue 100, originY 500 and pixelsPerValue 2, value 150 maps to 500 - 50 * 2 = 400.
     */
    public final float valueToY(float value) {

        return (minValue == maxValue) ? 0
                : originY - (value - minValue) * pixelsPerValue;
    }

    public final void updateScaleFactor() {

        // Float division by zero gives infinity or NaN instead of throwing, so the converters test
        // minValue == maxValue themselves.
        pixelsPerValue = panel.plotHeight / (maxValue - minValue);
    }

    public final void setPanel(ValuePanel panel) {

        // Only missing styles are copied from the chart's shared YScale, so styles set beforehand
        // survive a panel change.
        this.panel = panel;
        if (this.panel != null) {

            if (this.axisStyle == null)
                this.axisStyle = this.panel.chart.getYScale().axisStyle;
            if (gridStyle == null)
                this.gridStyle = this.panel.chart.getYScale().gridStyle;
        }
    }

    public final void draw(Canvas canvas) {
        YScale yScale = this.panel.chart.getYScale();

        // Axis bands are drawn first, then ticks and markers, and drawLabels runs last so label
        // tags paint over the rest.
        if (yScale.hasRightAxis()) {

            if (this.axisStyle != null)
                this.axisStyle.applyTo(linePaint, rightRect);
            canvas.drawRect(rightRect, linePaint);
        }

        if (yScale.hasLeftAxis()) {
            if (this.axisStyle != null)
                this.axisStyle.applyTo(linePaint, leftRect);
            canvas.drawRect(leftRect, linePaint);
        }

        if (tickValues.size() != 0) {

            if (gridStyle != null)
                gridStyle.applyTo(textPaint);
            YScale scale = this.panel.chart.getYScale();
            boolean hasLeft = scale.hasLeftAxis();
            boolean hasRight = scale.hasRightAxis();

            float leftTextX = leftRect.left + padding.left;
            // The extra 5 pixels clear the 5-pixel tick mark drawn from the right band's left
            // edge.
            float rightTextX = rightRect.left + padding.left + 5;
            // A quarter of the text height is added to each tick row, so the text baseline sits a
            // little below that row.
            float fontHeight = measureText(maxValue).height();
            for (Float tick : tickValues) {

                float y = valueToY(tick);
                String text = valueFormat.format(tick);

                if (hasRight) {
                    canvas.drawLine(rightRect.left, y, rightRect.left + 5, y, textPaint);
                    canvas.drawText(text, rightTextX, (fontHeight / 4) + y, textPaint);
                }

                if (hasLeft) {
                    canvas.drawText(text, leftTextX, (fontHeight / 4) + y, textPaint);
                }
            }
        }

        for (Marker marker : markers) {

            if (Float.isNaN(marker.value))
                continue;

            // Markers get the same tag treatment as labels, but take their text style from
            // labelStyle and their text from labelFormat.
            marker.labelStyle.applyTo(marker.textPaint);
            marker.lineStyle.applyTo(marker.fillPaint);

            if (marker.visible) {

                Rect rect = new Rect();
                String testText = "0.0";
                marker.textPaint.getTextBounds(testText, 0, testText.length(), rect);
                float halfHeight = (float) Math.ceil(rect.height() / 2.0);

                //			Draw Path
                float spacing = 4;
                float insetsWidth = halfHeight;
                float insetsHeight = halfHeight;
                if (!rightRect.isEmpty()) {
                    float left = rightRect.left;
                    float right = rightRect.right;
                    marker.upPath = new Path();
                    marker.upPath.moveTo(left, 0);
                    marker.upPath.rLineTo(insetsWidth, -(insetsHeight + spacing));
                    marker.upPath.rLineTo(right - left - insetsWidth, 0);
                    marker.upPath.rLineTo(0, (insetsHeight + spacing) * 2);
                    marker.upPath.rLineTo(-(right - left - insetsWidth), 0);
                    marker.upPath.rLineTo(-insetsWidth, -(insetsHeight + spacing));

                    marker.labelX = left + insetsWidth;
                    marker.labelY = halfHeight;
                }

                if (!leftRect.isEmpty()) {
                    float left = leftRect.left;
                    float right = leftRect.right;
                    marker.downPath = new Path();
                    marker.downPath.moveTo(right, 0);
                    marker.downPath.rLineTo(-insetsWidth, -(insetsHeight + spacing));
                    marker.downPath.rLineTo(left - right - insetsWidth, 0);
                    marker.downPath.rLineTo(0, (insetsHeight + spacing) * 2);
                    marker.downPath.rLineTo(-(left - right - insetsWidth), 0);
                    marker.downPath.rLineTo(insetsWidth, -(insetsHeight + spacing));

                    marker.downLabelX = left + insetsWidth;
                    marker.downLabelY = halfHeight;
                }
            }

            if (marker.downPath == null && marker.upPath == null)
                continue;

            String text = marker.labelFormat.format(marker.value);
            float y = valueToY(marker.value);
            if (marker.downPath != null) {
                marker.lineStyle.applyTo(marker.fillPaint);
                marker.drawPath(marker.downPath, canvas, y);
                canvas.drawText(text, marker.downLabelX, marker.downLabelY + y, marker.textPaint);
            }

            if (marker.upPath != null) {
                marker.lineStyle.applyTo(marker.fillPaint);
                marker.drawPath(marker.upPath, canvas, y);
                canvas.drawText(text, marker.labelX, marker.labelY + y, marker.textPaint);
            }

//			draw dash line
            canvas.drawLine(panel.plotRect.left, y, panel.plotRect.right, y, marker.dashPaint);
        }
        drawLabels(canvas);
    }

    public final boolean containsPoint(float x, float y) {
        if (leftRect.contains(x, y) || rightRect.contains(x, y))
            return true;

        return false;
    }

    public final float yToValue(float y) {
        // Inverse of valueToY: with minValue 100, originY 500 and valuePerPixel 0.5, row 400 gives
        // 100 + 0.5 * 100 = 150.
        return (minValue == maxValue) ? 0
                : minValue + valuePerPixel * (this.originY - y);
    }

    public final void updateInverseScale() {
        valuePerPixel = (maxValue - minValue) / panel.plotHeight;
    }

    public final Rect measureText(float value) {
        String text = valueFormat.format(value);
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public YAxisRenderer(ValuePanel panel) {
        textPaint = new Paint();

        linePaint = new Paint();
        leftRect = new RectF();
        rightRect = new RectF();
        markers = new ArrayList<Marker>();
        labels = new ArrayList<TickLabel>();
        tickValues = new ArrayList<Float>();

        // setPanel runs before the numeric defaults are set. The range starts as NaN, so
        // updateTicks adds nothing until a range exists.
        setPanel(panel);
        this.minValue = Float.NaN;
        this.maxValue = Float.NaN;
        this.clipMin = Float.NaN;
        this.clipMax = Float.NaN;

        valueFormat = new DecimalFormat();
        valueFormat.setMinimumFractionDigits(2);
        this.zoom = 1;
        this.padding = new Margins(10, 10, 10, 10);
        this.autoScale = true;
        this.tickSpacing = 10;
        this.dirty = false;
        this.offset = 0;
        // Gap mode with a 30-pixel gap is the default. tickInterval stays NaN, so interval mode
        // with that default adds no ticks because the loop test fails at once.
        this.tickMode = TickMode.TICK_GAP;
        this.tickInterval = Float.NaN;
        this.tickGap = 30;
    }

    /**
     * Takes the union of all valid renderer ranges and widens it by 8% of its span at each end.
     * Ranges 10..20 and 15..30 give 10..30 with a margin of 1.6, so the result is 8.4..31.6. With
     * no valid range, both bounds become 0.
     */
    public final void updateRange() {

        float min = Float.POSITIVE_INFINITY;
        float max = Float.NEGATIVE_INFINITY;
        for (SeriesRenderer indicator : panel.renderers) {

            ValueRange vr = indicator.valueRange();
            if (vr.valid) {

                min = Math.min(min, vr.min);
                max = Math.max(max, vr.max);
            }
        }

        if (Float.isInfinite(min)) {
            this.minValue = this.maxValue = 0;

        } else {
            float margin = (max - min) * 0.08f;
            this.minValue = min - margin;
            this.maxValue = max + margin;
        }
    }

    /**
     * Widens the range so the panel padding maps to value. A span of 100 over a 200-pixel content
     * rect is 0.5 per pixel, so 10 pixels of padding top and bottom add 5 at each end. Each call
     * widens the range again, and every call ends by refreshing both scale factors.
     */
    public final void applyPadding() {

        ValuePanel panel = this.panel;
        // determine value per screen point
        float valuePerPoint = (this.maxValue - this.minValue)
                / panel.contentRect.height();
        this.minValue -= panel.padding.bottom * valuePerPoint;
        this.maxValue += panel.padding.top * valuePerPoint;

        updateInverseScale();
        updateScaleFactor();
    }

    public final void scrollBy(float deltaY) {
        // -deltaY pixels are converted to a value; minValue rises and maxValue falls by that
        // amount. With 0..100 over 200 pixels, deltaY -20 gives 10, so the range becomes 10..90.
        float deltaValue = (this.maxValue - this.minValue) / panel.plotHeight * (-deltaY);
        float min = this.minValue + deltaValue;
        float max = this.maxValue - deltaValue;

        float clipMin = this.clipMin;
        if (Float.isNaN(clipMin) == false && min < clipMin)
            min = clipMin;

        float clipMax = this.clipMax;
        if (Float.isNaN(clipMax) == false && max > clipMax)
            max = clipMax;

        // A span below 0.00001, or an inverted range, leaves the range unchanged and skips the
        // refresh.
        float range = Math.abs(max - min);

        if (range < 0.00001) {
            return;
        }

        if (min < max) {
            this.minValue = min;
            this.maxValue = max;

            panel.chart.refresh();
        }
    }

    public final void updateTicks() {
        tickValues.clear();
        if (gridStyle == null) {
            gridStyle = this.panel.chart.getYScale().gridStyle;
        }

        // gridStyle is applied before any measureText call, so tick text is sized with the paint
        // that draw uses.
        gridStyle.applyTo(textPaint);
        if (this.panel.chart.getYScale().position == YScalePosition.YSCALEPOSITIONNONE) {
            return;
        }

        if (Float.isNaN(minValue) || Float.isNaN(maxValue)) {
            return;
        }

        switch (ChartSwitchMaps.tickModes[tickMode - 1]) {
            case 2: // TickMode.TICK_INTERVAL
                // Interval mode starts at minValue truncated toward zero to a multiple of the
                // interval: minValue 12.3 with interval 5 starts at 10, then 15, 20 and so on
                // below maxValue. A tick is kept only when its text row is more than one text
                // height above the last kept tick, counting from the plot bottom, so values below
                // the plot are dropped.
                float fontHeight = measureText(maxValue).height();
                float tickSpacing = this.tickInterval;
                float lastTickY = panel.plotRect.bottom;
                float baseY = (int) (minValue / tickSpacing) * tickSpacing;
                for (float value = baseY; value < maxValue; value += tickSpacing) {
                    float y = valueToY(value) + fontHeight / 4;
                    if (lastTickY - y > fontHeight) {
                        tickValues.add(value);
                        lastTickY = y;

                    }
                }
                break;
            case 1: // TickMode.TICK_GAP
                // Gap mode walks up the right band, or the left one when the right is empty, and
                // converts each row to a value. A 0..330 band with padding 10 and text height 12
                // runs from 317 up to 13 in steps of 42, giving 8 ticks.
                fontHeight = measureText(minValue).height();
                tickSpacing = this.tickGap;
                tickValues.clear();
                RectF rect = rightRect;

                if (rect.isEmpty())
                    rect = leftRect;

                float limit = rect.bottom - fontHeight / 4 - this.padding.bottom;
                float start = rect.top + fontHeight / 4 + this.padding.top;

                for (float y = limit; y >= start; y -= fontHeight + tickSpacing) {
                    float value = yToValue(y);
                    tickValues.add(value);
                }
                break;
            default:
                break;
        }
    }
}
