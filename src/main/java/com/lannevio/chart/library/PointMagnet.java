package com.lannevio.chart.library;

import android.graphics.PointF;

/**
 * A magnet point that is the touch location itself.
 */
public final class PointMagnet extends MagnetPoint {

    public PointMagnet(PointF location) {
        super(location);
    }
}
