package com.lannevio.chart.library;

/**
 * Results of a ChartController's calls, delivered on the UI thread.
 */
public interface ChartControllerListener {

    void onChangeSeriesComplete();

    void onChangeSeriesFail();

    /** On failure the array holds one empty string. */
    void onGetAvailableSymbolsComplete(String[] symbols);

    void onSetSecondSeriesComplete();

    /** A line drawing was finished. */
    void onStartDrawLineComplete();
}
