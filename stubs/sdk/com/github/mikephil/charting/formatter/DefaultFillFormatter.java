// Stand-in for MPAndroidChart: where a filled line's area ends, from the counts of gains and losses.
package com.github.mikephil.charting.formatter;

public class DefaultFillFormatter {
    private final int upCount;
    private final int downCount;

    public DefaultFillFormatter(int upCount, int downCount) {
        this.upCount = upCount;
        this.downCount = downCount;
    }

    public float getFillLinePosition(float axisMinimum, float axisMaximum) {
        if (upCount > 0 && downCount > 0) {
            return Math.max(axisMinimum, Math.min(axisMaximum, 0f));
        }
        return downCount == 0 ? axisMinimum : axisMaximum;
    }
}
