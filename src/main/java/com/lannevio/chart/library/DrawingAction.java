package com.lannevio.chart.library;

/**
 * Where a drawing is in being placed.
 */
public enum DrawingAction {
    DrawingActionNone,
    DrawingActionWaitingPoint1,
    DrawingActionWaitingPoint2
}
