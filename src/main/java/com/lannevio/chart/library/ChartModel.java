package com.lannevio.chart.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Data side of a ChartPanel chart: the series entries, the window of bars shown and the scale,
 * shared by its presenters.
 */
public final class ChartModel {

    public ChartEventBus eventBus;
    public final List<ChartPresenter> presenters = new ArrayList<ChartPresenter>();
    public int chartID;
    public final SampleRange range = new SampleRange();
    /** The bars, one entry each. */
    public List entries = new ArrayList();
    public final ChartScale scale = new ChartScale();
    /** SeriesEntry items; entry 0 is the price series. */
    public final List series = new ArrayList();

    public void setWindow(int start, int count) {
        range.set(start, count);
    }

    /** Bar index under screen x. */
    public int toBarIndex(int x) {
        Extent extent = scale.plotArea.extent;
        return range.start + (int) ((long) (x - extent.left) * range.count / Math.max(1, extent.width));
    }

    /** Screen x of the middle of a bar. */
    public int toX(int index) {
        Extent extent = scale.plotArea.extent;
        return extent.left + (int) ((index - range.start + 0.5) * extent.width / Math.max(1, range.count));
    }
}
