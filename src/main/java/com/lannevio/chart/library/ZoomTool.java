/*
 * Multi-touch tool that resizes the visible sample window by pinching. startZoom records the
 * starting x positions, the bars per pixel and the window's start and end. Each onDrag and the
 * final endZoom compare the current finger spread with the starting spread and set a new window
 * around the starting centre. endZoom then sets scale to -1, so later calls do nothing until the
 * next start.
 */
package com.lannevio.chart.library;

public final class ZoomTool extends Tool {
    public int[] initialPoints; // touch x positions when the zoom started
    public int[] initialValues;
    public int[] values;

    /**
     * Change in bars per pixel for each pixel by which the finger spread changes.
     */
    private double step = 0.0001D;
    private double scale = -1; // visible count relative to extent width, -1 when not zooming

    public int[] points; // current touch x positions
    private int startIndex = -1, endIndex = -1;

    public ZoomTool() {
    }

    private void applyZoom(ChartPresenter presenter, int[] x) {
        if ((x == null) || (x.length <= 1) || (this.scale == -1))
            return;

        // x0, x1 and x2, x3 are the low and high of the starting and current x pairs, so finger
        // order does not matter.
        int x0 = initialPoints[0];
        int x1 = initialPoints[1];
        if (x0 > x1)
            x0 = initialPoints[1];
        if (initialPoints[0] < initialPoints[1]) {
            x1 = initialPoints[1];
        } else {
            x1 = initialPoints[0];
        }
        int x2 = x[0];
        int x3 = x[1];
        if (x[0] > x[1])
            x2 = x[1];
        if (x[0] < x[1]) {
            x3 = x[1];
        } else {
            x3 = x[0];
        }
        double newScale;
        int center = (this.endIndex + this.startIndex) / 2;
        // p is the change in spread since the start, not since the last move, because scale is set
        // only in startZoom. With 100 bars over 1000 px, scale is 0.1; spreading by 200 px gives
        // 0.08, or 80 bars, while pinching in raises the count.
        int p = x3 - x2 - (x1 - x0);

        if (p < 0) {
            newScale = scale + step * (double) Math.abs(p);
        } else {
            if (p <= 0)
                return;
            newScale = scale - step * (double) Math.abs(p);
        }

        int num = (int) (newScale * presenter.extent.width);
        int midIndex = presenter.model.entries.size();
        // The count is capped at the entry count, and a count under 3 is raised to 4.
        if (num > midIndex) {
            num = midIndex;
        } else if (num < 3) {
            num = 4;
        }

        int l = center - num / 2;
        // The window is centred on the starting centre, then shifted so it stays between 0 and the
        // entry count.
        if (l + num > midIndex) {
            l = presenter.model.entries.size() - num;
        } else if (l < 0) {
            l = 0;
        }
        presenter.model.setWindow(l, num);

    }

    @Override
    public final boolean isMultiTouch() {
        return true;
    }

    @Override
    public final boolean endZoom(ChartPresenter presenter, int[] xs) {
        applyZoom(presenter, xs);
        this.scale = -1;
        return true;
    }

    @Override
    public final boolean startZoom(ChartPresenter presenter, int[] xs, int[] ys) {
        boolean result = false;
        if (xs.length > 1) {
            result = true;
            this.presenter = presenter;
            this.initialPoints = xs;
            this.initialValues = ys;
            SampleRange range = presenter.model.range;
            this.scale = ((double) range.count / presenter.extent.width);
            this.startIndex = range.start;
            this.endIndex = range.end;
        }
        return result;
    }

    @Override
    public final boolean onDrag(ChartPresenter presenter, int[] xs, int[] ys) {
        boolean result = false;
        if (xs.length > 1) {
            result = true;
            this.presenter = presenter;
            if (this.initialPoints == null) {
                this.initialPoints = xs;
                this.initialValues = ys;
            }
            this.points = xs;
            this.values = ys;
            applyZoom(presenter, xs);
        }
        return result;
    }
}
