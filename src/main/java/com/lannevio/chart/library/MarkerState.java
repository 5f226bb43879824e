package com.lannevio.chart.library;

public final class MarkerState extends Tool {
    public int y = -1; // screen y, -1 hides the marker
    public double value; // value shown in the label
    /**
     * The marker line runs from startX to endX, and the label box starts just after endX.
     */
    public int startX;
    public int endX;
}
