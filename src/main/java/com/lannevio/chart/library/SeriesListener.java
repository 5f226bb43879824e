package com.lannevio.chart.library;

/**
 * Draws series of a SeriesStore: told of each series added, reloads its scaled data before a
 * draw, and draws onto a Canvas.
 */
public interface SeriesListener {

    void addSymbol(SeriesStore series, String name);

    void loadSeriesData();

    void draw(Object canvas);
}
