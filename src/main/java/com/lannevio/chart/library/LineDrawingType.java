package com.lannevio.chart.library;

/**
 * Kinds of line the user can draw on the chart.
 */
public enum LineDrawingType {
    Line,
    HorizontalLine,
    FibonacciRetracement,
    TrendRange
}
