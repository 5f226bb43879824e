package com.lannevio.chart.library;

/**
 * Look of one direction of candle: body outline, wick and body fill.
 */
public final class CandleStyle {

    final LineStyle outline;
    final LineStyle wick;
    final FillPainter body;

    public CandleStyle(LineStyle outline, LineStyle wick, FillPainter body) {
        this.outline = outline;
        this.wick = wick;
        this.body = body;
    }
}
