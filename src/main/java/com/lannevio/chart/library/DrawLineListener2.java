package com.lannevio.chart.library;

/**
 * Told when the user finishes a drawing.
 */
public interface DrawLineListener2 {

    void onDrawLineStarted();
}
