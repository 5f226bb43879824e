package com.lannevio.chart.library;

import java.util.ArrayList;
import java.util.Collection;

/**
 * View side of a ChartPanel chart for one ChartCanvas: its pixel extent, its price frame (null until
 * one is laid out) and the series groups it draws.
 */
public final class ChartPresenter {

    public ChartModel model;
    public final Extent extent = new Extent();
    public int canvasID;
    public final Collection<SeriesGroup> seriesGroups = new ArrayList<SeriesGroup>();
    Frame frame;
    private ChartEventBus eventBus;

    public Frame getFrame() {
        return frame;
    }

    public int toIndex(int x) {
        return model.toBarIndex(x);
    }

    public void setEventBus(ChartEventBus eventBus) {
        this.eventBus = eventBus;
    }
}
