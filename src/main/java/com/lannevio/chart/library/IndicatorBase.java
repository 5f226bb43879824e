package com.lannevio.chart.library;

/**
 * Holds no state; the computation classes only keep an instance.
 */
public final class IndicatorBase {
}
