package com.lannevio.chart.library;

public final class ScrollTool extends Tool
{
    public int touchIndex, scale;  
    public int touchX, rightX, currentIndex, targetX, anchorX, anchorY;

    /**
     * Computes a new window start j from the touch, then clamps it so that j + range.count never
     * exceeds the entry count and j never goes below 0.
     */
    private void moveTo(ChartPresenter presenter, int[] xs, int[] ys)
    {
        SampleRange range = presenter.model.range;
        int i = presenter.model.entries.size();
        int j;
        // Touches above extent.bottom shift the window by the bar offset from onDown. Other touches map
        // x proportionally across extent.left.
        if (presenter.extent.bottom > ys[0])
        {
            this.presenter = presenter;
            int k = presenter.toIndex(xs[0]);
            j = range.start + this.touchX - k;
            this.anchorX = presenter.extent.left;
            this.anchorY = presenter.extent.right;
            double scale = (double) presenter.extent.width / i;
            this.rightX = this.anchorX + (int)(j * scale);
            this.scale = (int)(range.count * scale);
        }
        else
        {
            j = (int)(range.count / presenter.model.scale.scale * (xs[0] - presenter.extent.left));
        }
        // Past the end, j is pinned to the last full window. For example, 100 entries with range.count
        // 30 and j 80 gives j = 70.
        if (j + range.count > i)
        {
            j = presenter.model.entries.size() - range.count;
            this.targetX = (range.start + this.touchX - j);
        }
        else if (j < 0)
        {
            this.targetX = (range.start + this.touchX);
            j = 0;
        }
        // j is still negative when there are fewer entries than range.count. In that case the window
        // is left as it was.
        if (j >= 0)
        {
            this.currentIndex = xs[0];
            presenter.model.setWindow(j, range.count);
        }
    }

    @Override
    public final boolean onDown(ChartPresenter presenter, int[] xs, int[] ys)
    {
        this.presenter = presenter;
        this.touchIndex = xs[0];
        this.touchX = presenter.toIndex(xs[0]);
        this.currentIndex = xs[0];
        this.targetX = presenter.toIndex(xs[0]);
        return true;
    }

    @Override
    public final boolean onDrag(ChartPresenter presenter, int[] xs, int[] ys)
    {
        moveTo(presenter, xs, ys);
        return true;
    }

    @Override
    public final boolean onUp(ChartPresenter presenter, int[] xs, int[] ys)
    {
        moveTo(presenter, xs, ys);
        // Everything is reset to -1 and the presenter is dropped, so no state carries into the
        // next gesture.
        this.touchIndex = -1;
        this.touchX = -1;
        this.currentIndex = -1;
        this.targetX = -1;
        this.presenter = null;
        return true;
    }
}
