/*
 * Draws each visible bar as a vertical high-to-low line, with a left tick at the open and a right
 * tick at the close. A bar uses the up paint when its close is at or above its open, and the down
 * paint otherwise. update() fills the two paints from the line styles; the constructor calls it
 * once.
 */
package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;

/**
 * OHLC bars of a bar map: a high-low line with the open ticked left and the close right. As
 * MainChartController sets them, tickLeft styles falling bars and tickRight rising ones; update() takes
 * them in.
 */
public final class OhlcSeriesRenderer extends SeriesRenderer {

    public LineStyle tickLeft = new LineStyle(Color.GREEN, 0);
    public LineStyle tickRight = new LineStyle(Color.RED, 0);
    private final Paint downPaint = new Paint();
    private final Paint upPaint = new Paint();

    public OhlcSeriesRenderer(Map series) {
        super(series);
        update();
    }

    public void update() {
        // Call update() again after replacing tickLeft or tickRight, because draw() reads only the
        // paints; a null style leaves its paint unchanged.
        if (tickLeft != null) tickLeft.apply(downPaint);
        if (tickRight != null) tickRight.apply(upPaint);
    }

    @Override
    public ValueRange valueRange() {
        // The value range covers the lowest low to the highest high.
        ValueRange range = range(get(".low"));
        range.add(range(get(".high")));
        return range;
    }

    @Override
    void draw(Canvas canvas) {
        DataSeries open = get(".open"), high = get(".high"), low = get(".low"), close = get(".close");
        VisibleRange visible = window(close);
        // A start of Integer.MAX_VALUE means no bar is in view.
        if (visible.start == Integer.MAX_VALUE) return;
        TimeAxis axis = panel.chart.getDateScale();
        YAxisRenderer y = panel.yAxis;
        // Each tick is 35% of a bar slot and at least 2 pixels; 10 pixels per unit gives 3.5.
        float tick = Math.max(2, (float) axis.pixelsPerUnit * 0.35f);
        for (int i = visible.start; i < visible.start + visible.count && i < close.size(); i++) {
            float x = axis.xForIndex(i);
            float o = open.valueAt(i), c = close.valueAt(i);
            // A close equal to the open counts as rising.
            Paint paint = c >= o ? upPaint : downPaint;
            canvas.drawLine(x, y.valueToY(high.valueAt(i)), x, y.valueToY(low.valueAt(i)), paint);
            canvas.drawLine(x - tick, y.valueToY(o), x, y.valueToY(o), paint);
            canvas.drawLine(x, y.valueToY(c), x + tick, y.valueToY(c), paint);
        }
    }
}
