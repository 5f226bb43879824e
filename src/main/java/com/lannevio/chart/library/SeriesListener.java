package com.lannevio.chart.library;

/**
 * Draws series of a DataSeries3: told of each series added, reloads its scaled data before a
 * draw, and draws onto a Canvas.
 */
public interface SeriesListener {

    void addSymbol(DataSeries3 series, String name);

    void loadSeriesData();

    void draw(Object canvas);
}
