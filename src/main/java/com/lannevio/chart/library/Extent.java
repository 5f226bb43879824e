package com.lannevio.chart.library;

/**
 * A pixel box. a..f are the same values under short names: a = left, b = right, c = width,
 * d = top, e = bottom, f = height; set() keeps both in step.
 */
public final class Extent {

    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public void set(int left, int top, int right, int bottom) {
        this.left = a = left;
        this.top = d = top;
        this.right = b = right;
        this.bottom = e = bottom;
        c = right - left;
        f = bottom - top;
    }
}
