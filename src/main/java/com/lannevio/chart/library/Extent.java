package com.lannevio.chart.library;

/**
 * A pixel box; set() keeps its width and height in step with its edges.
 */
public final class Extent {

    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;

    public void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        width = right - left;
        height = bottom - top;
    }
}
