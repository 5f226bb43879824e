package com.lannevio.chart.library;

import java.util.ArrayList;

/**
 * The value panels of a Chart, top to bottom (panel 0 holds the prices), and the border drawn
 * around them.
 */
public final class ChartPanels {

    public final ArrayList<ValuePanel> panels = new ArrayList<ValuePanel>();
    public final PanelBorder border = new PanelBorder();
}
