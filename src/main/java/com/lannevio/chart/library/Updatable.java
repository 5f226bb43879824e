package com.lannevio.chart.library;

/**
 * Copies a view's state into its canvases' overlays.
 */
public interface Updatable {

    void syncOverlays();
}
