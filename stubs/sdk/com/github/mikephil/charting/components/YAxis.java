// Stand-in for MPAndroidChart: a value axis, with 10% space above and below the data unless a bound is set.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    @Override
    protected float spacePercent() {
        return 0.1f;
    }

    @Override
    protected float granularity() {
        return 0f;
    }
}
