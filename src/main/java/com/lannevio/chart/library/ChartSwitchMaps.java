/*
 * Lookup tables that turn a GestureState ordinal or a TickMode value into the case number of a
 * switch, such as the tickModes[tickMode - 1] switch in YAxisRenderer.updateTicks. A slot left at
 * zero matches no case.
 */
package com.lannevio.chart.library;

/**
 * Maps gesture states and tick modes to the branches of their switch statements.
 */
public final class ChartSwitchMaps {
  public static final int[] gestureStates = new int[GestureState.values().length];
  static final int[] tickModes;

  static {
    try {
      gestureStates[GestureState.GestureStateBegin.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      gestureStates[GestureState.GestureStateChanged.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      gestureStates[GestureState.GestureStateEnded.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    tickModes = new int[TickMode.values().length];
    try {
      // TickMode constants are used here as 1-based ints, so subtracting one gives the slot.
      tickModes[TickMode.TICK_GAP - 1] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      tickModes[TickMode.TICK_INTERVAL - 1] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
