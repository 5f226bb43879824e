package com.lannevio.chart.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chart view under the name the app's layouts use.
 */
public class MfChartView extends Chart {

    public MfChartView(Context context) {
        super(context);
    }

    public MfChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
