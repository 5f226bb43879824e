package com.lannevio.chart.library;

import android.graphics.Color;

/**
 * Line drawn around the chart's panels.
 */
public final class PanelBorder {

    public LineStyle lineStyle = new LineStyle(Color.GRAY, 1);
}
