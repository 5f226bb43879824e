package com.lannevio.chart.library;

import android.graphics.PointF;

/**
 * A pinch step: its phase, the focus point and the spread relative to the start (1 = unchanged).
 */
public final class GestureEvent {

    public final GestureState state;
    public final PointF location;
    public final float scale;

    public GestureEvent(GestureState state, PointF location, float scale) {
        this.state = state;
        this.location = location;
        this.scale = scale;
    }
}
