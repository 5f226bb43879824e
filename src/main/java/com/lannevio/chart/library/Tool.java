package com.lannevio.chart.library;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * A touch tool of a ChartView (ChartPanel's view). The handlers return true when they used the
 * event; by default a tool uses none.
 */
public abstract class Tool {

    public ChartPresenter presenter;

    public boolean onDown(ChartPresenter presenter, int[] xs, int[] ys) {
        return false;
    }

    public boolean onDrag(ChartPresenter presenter, int[] xs, int[] ys) {
        return false;
    }

    public boolean onUp(ChartPresenter presenter, int[] xs, int[] ys) {
        return false;
    }

    public boolean isMultiTouch() {
        return false;
    }

    public boolean startZoom(ChartPresenter presenter, int[] xs, int[] ys) {
        return false;
    }

    public boolean endZoom(ChartPresenter presenter, int[] xs) {
        return false;
    }

    /** Price format with the decimals of the presenter's first series (2 without one). */
    public NumberFormat formatter() {
        int digits = 2;
        if (presenter != null && !presenter.model.series.isEmpty()) {
            ChartConfig config = ((SeriesEntry) presenter.model.series.get(0)).config;
            if (config instanceof PriceSeries) digits = ((PriceSeries) config).length;
        }
        NumberFormat format = new DecimalFormat();
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        return format;
    }
}
