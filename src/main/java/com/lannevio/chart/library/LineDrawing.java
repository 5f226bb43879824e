/*
 * Holds a request to start a line drawing, built only through createLineDrawing, with the tool
 * kind and the colour the tool is given when drawing starts.
 */
package com.lannevio.chart.library;

/**
 * A line drawing to start: its kind and colour.
 */
public final class LineDrawing {

    private final LineDrawingType type;
    private final int color;

    private LineDrawing(LineDrawingType type, int color) {
        this.type = type;
        this.color = color;
    }

    public static LineDrawing createLineDrawing(LineDrawingType type, int color) {
        return new LineDrawing(type, color);
    }

    public LineDrawingType getLineDrawingType() {
        return type;
    }

    public int getColor() {
        return color;
    }
}
