package com.lannevio.chart.library;

/**
 * Y scale size calculation mode
 */
public final class YScaleMode {

  /**
   * automatic width. Computed from the widest value label.
   */
  public static final int autoMode = 1;

  /**
   * Fixed width of Y scale.
   */
  public static final int fixedMode = 2;

  /**
   * Lists both width modes.
   */
  private static final int[] modes = {autoMode, fixedMode};

  /**
   * YScaleMode constructor
   */
  protected YScaleMode() {

  }
}
