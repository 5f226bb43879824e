package com.lannevio.chart.library;

/**
 * Price frame of a ChartCanvas: the price span shown, inset by padding pixels top and bottom, and
 * the x span of the visible bars.
 */
public final class Frame {

    public ChartCanvas canvas;
    public int padding;
    public double minPrice;
    public double maxPrice;
    public int xStart;
    public int xEnd;

    /** Screen y of a price within the canvas presenter's extent. */
    public int toY(double price) {
        Extent extent = canvas.presenter.extent;
        double share = maxPrice == minPrice ? 0.5 : (price - minPrice) / (maxPrice - minPrice);
        return extent.top + padding + (int) ((1 - share) * (extent.height - 2 * padding));
    }
}
