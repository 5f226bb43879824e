package com.lannevio.chart.library;

/**
 * DEFAULT fills with a vertical gradient from a lighter shade of the colour down to the colour;
 * SOLID fills with the plain colour.
 */
public enum FillMode {
    DEFAULT,
    SOLID
}
