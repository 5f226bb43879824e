/*
 * Holds four mutable pixel insets, one per side, set together through setMargins.
 */
package com.lannevio.chart.library;

/**
 * Insets in pixels on each side.
 */
public final class Margins {

    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * Delegates to setMargins, so arguments follow its left, top, right, bottom order.
     */
    public Margins(float left, float top, float right, float bottom) {
        setMargins(left, top, right, bottom);
    }

    public void setMargins(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
