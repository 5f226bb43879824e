package com.lannevio.chart.library;

/**
 * Phase of a pinch gesture.
 */
public enum GestureState {
    GestureStateBegin,
    GestureStateChanged,
    GestureStateEnded
}
