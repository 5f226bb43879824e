package com.lannevio.chart.library;

import android.graphics.PointF;

/**
 * The screen point a drawing's point snaps to.
 */
public class MagnetPoint {

    public final PointF point;

    public MagnetPoint(PointF point) {
        this.point = point;
    }
}
