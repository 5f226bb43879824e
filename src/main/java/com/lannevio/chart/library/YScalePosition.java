/*
 * Axis sides as bit flags; BOTH equals LEFT | RIGHT for mask tests.
 */
package com.lannevio.chart.library;

public enum YScalePosition {
    YSCALEPOSITIONNONE(0),
    YSCALEPOSITIONLEFT(1),
    YSCALEPOSITIONRIGHT(2),
    YSCALEPOSITIONBOTH(3);
    public int value;

    YScalePosition(int value) {
        this.value = value;
    }
}
