package com.lannevio.chart.library;

import android.graphics.Color;
import android.graphics.Paint;

import com.lannevio.android.chart.view.ChartView;

/**
 * Scroll bar of a ChartCanvas: the track from left to right and the thumb at thumbX, copied from
 * its ChartView by OverlayUpdater.
 */
public final class ScrollBarState {

    public final Paint paint = new Paint();
    public int color = Color.GRAY;
    public int left;
    public int right;
    public int top;
    public int height;
    public int thumbX;
    public int thumbWidth;
    public ChartView chartView;
}
