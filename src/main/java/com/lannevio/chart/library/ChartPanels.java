package com.lannevio.chart.library;

import java.util.ArrayList;

/**
 * The value panels of a Chart, top to bottom (panel 0 holds the prices), and the border drawn
 * around them.
 */
public final class ChartPanels {

    public final ArrayList<ChartPanel2> panels = new ArrayList<ChartPanel2>();
    public final PanelBorder border = new PanelBorder();
}
