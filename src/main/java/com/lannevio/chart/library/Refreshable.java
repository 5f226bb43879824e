package com.lannevio.chart.library;

/**
 * Something that can be redrawn on request.
 */
public interface Refreshable {

    void refresh();
}
