package com.lannevio.chart.library;

/**
 * Event bus a Stack B chart view shares with its model and presenters.
 */
public final class EventBus2 {
}
