// Stand-in for MPAndroidChart: an axis, whose calculate() sets its range and label values.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public float mAxisRange;

    private final List<LimitLine> limitLines = new ArrayList<>();
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean customMin, customMax;
    private float axisMinimum, axisMaximum;

    /** Share of the data range added above and below it when no bound is set. */
    protected abstract float spacePercent();

    /** Smallest step between two labels (0: none). */
    protected abstract float granularity();

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Unlike MPAndroidChart, which returns an empty string for an index outside mEntries, this
     * stub reads the array directly and throws.
     */
    public String getFormattedLabel(int index) {
        float value = mEntries[index];
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this)
                : new DecimalFormat("#.##").format(value);
    }

    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? axisMinimum : dataMin;
        float max = customMax ? axisMaximum : dataMax;
        // For a flat range this stub moves only one bound by 1 (the maximum, unless it is custom),
        // whereas MPAndroidChart moves both bounds out by 1.
        if (max - min <= 0) {
            if (!customMax) {
                max = min + 1f;
            } else {
                min = max - 1f;
            }
        }
        float range = max - min;
        axisMinimum = customMin ? min : min - range * spacePercent();
        axisMaximum = customMax ? max : max + range * spacePercent();
        mAxisRange = axisMaximum - axisMinimum;

        // In MPAndroidChart the axis renderer computes mEntries; this stub fills them here, every
        // time calculate runs.
        List<Float> values = new ArrayList<>();
        if (forceLabels) {
            float step = mAxisRange / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                values.add(axisMinimum + i * step);
            }
        } else {
            double raw = mAxisRange / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double digit = Math.ceil(raw / magnitude - 1e-9);
            double step = Math.max(granularity(), (digit > 5 ? 10 : digit) * magnitude);
            for (double v = Math.ceil(axisMinimum / step) * step; v <= axisMaximum + step * 1e-6; v += step) {
                values.add(v == 0 ? 0f : (float) v);
            }
        }
        mEntries = new float[values.size()];
        for (int i = 0; i < mEntries.length; i++) {
            mEntries[i] = values.get(i);
        }
        mEntryCount = mEntries.length;
    }
}
