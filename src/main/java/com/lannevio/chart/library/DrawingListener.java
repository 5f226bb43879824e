package com.lannevio.chart.library;

/**
 * Told when the user finishes a drawing.
 */
public interface DrawingListener {

    void onDrawLineStarted();
}
