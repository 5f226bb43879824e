/*
 * Draws one candlestick per visible bar from the ".open", ".high", ".low" and ".close" series: a
 * wick line from high to low, then a filled body between open and close with an outline on top.
 * The visible window comes from the close series. The value range covers lows and highs, so fitted
 * scales include the wicks.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Map;

/**
 * Candlesticks of a bar map; a bar closing at or above its open uses the up style.
 */
public final class CandleSeriesRenderer extends SeriesRenderer {

    private CandleStyle upStyle = new CandleStyle(new LineStyle(Color.RED, 0), new LineStyle(Color.RED, 0), new FillPainter(FillMode.SOLID));
    private CandleStyle downStyle = new CandleStyle(new LineStyle(Color.GREEN, 0), new LineStyle(Color.GREEN, 0), new FillPainter(FillMode.SOLID));
    private final Paint paint = new Paint();
    private final RectF body = new RectF();

    public CandleSeriesRenderer(Map series) {
        super(series);
    }

    public void setUpStyle(CandleStyle style) {
        upStyle = style;
    }

    public void setDownStyle(CandleStyle style) {
        downStyle = style;
    }

    @Override
    public ValueRange valueRange() {
        ValueRange range = range(get(".low"));
        range.add(range(get(".high")));
        return range;
    }

    @Override
    void draw(Canvas canvas) {
        DataSeries open = get(".open"), high = get(".high"), low = get(".low"), close = get(".close");
        VisibleRange visible = window(close);
        // window marks an empty view with a start of Integer.MAX_VALUE.
        if (visible.start == Integer.MAX_VALUE) return;
        TimeAxis axis = panel.chart.getDateScale();
        YAxisRenderer y = panel.yAxis;
        // The body half width is 35% of pixelsPerUnit, at least 1: at 10 pixels per unit the body
        // is 7 wide.
        float half = Math.max(1, (float) axis.pixelsPerUnit * 0.35f);
        for (int i = visible.start; i < visible.start + visible.count && i < close.size(); i++) {
            float x = axis.xForIndex(i);
            float o = open.valueAt(i), c = close.valueAt(i);
            CandleStyle style = c >= o ? upStyle : downStyle;
            style.wick.apply(paint);
            canvas.drawLine(x, y.valueToY(high.valueAt(i)), x, y.valueToY(low.valueAt(i)), paint);
            body.set(x - half, y.valueToY(Math.max(o, c)), x + half, y.valueToY(Math.min(o, c)));
            // A bar whose open equals its close still gets a body one pixel tall.
            if (body.height() < 1) body.bottom = body.top + 1;
            style.body.apply(paint, body);
            canvas.drawRect(body, paint);
            style.outline.apply(paint);
            canvas.drawRect(body, paint);
        }
    }
}
