package com.lannevio.chart.library;

/**
 * How a panel follows a horizontal drag: it pans only, or pans and refits its value scale.
 */
public enum PanelMoveMode {
    SCXPanelMove,
    SCXPanelHorizontalMoveWithAutoScale
}
