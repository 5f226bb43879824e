package com.lannevio.chart.library;

/**
 * Scale of a ChartPanel chart: value to pixel mapping, bar positions and the plot area.
 */
public final class ChartScale {

    /** Pixel width the whole data set spans when scrolled through. */
    public double scale;
    public final Mapper mapper = new Mapper();
    public final XAxis xAxis = new XAxis();
    public final PlotArea plotArea = new PlotArea();

    /** Maps values between min and max onto pixel rows bottom (min) to top (max). */
    public static final class Mapper {
        public double min;
        public double max;
        public int top;
        public int bottom;

        public int toIndex(double value) {
            if (max == min) return (top + bottom) / 2;
            return (int) (bottom - (value - min) / (max - min) * (bottom - top));
        }
    }

    /** x of each visible bar and the spacing between bars. */
    public static final class XAxis {
        public int[] positions = new int[0];
        public int spacing;
    }

    public static final class PlotArea {
        public final Extent extent = new Extent();
    }
}
