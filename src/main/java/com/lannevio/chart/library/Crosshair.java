package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.joda.time.DateTime;

/**
 * Crosshair of a Chart: a vertical line at the touched bar across all panels, a horizontal line
 * at the touch in its panel, and the value and time under it labelled on the axes. touchY is -1
 * while there is no touch. The styles are applied to the paints (labelFill, horizontalStyle,
 * verticalStyle, priceLabelStyle) by the owner.
 */
public final class Crosshair {

    public float touchX = -1;
    public float touchY = -1;
    public boolean visible;
    public ValuePanel panel;
    public TextStyle labelStyle = new TextStyle();
    public final Paint labelFill = new Paint();
    public LineStyle horizontalLine = new LineStyle(Color.LTGRAY, 1);
    public LineStyle verticalLine = new LineStyle(Color.LTGRAY, 1);
    public final Paint horizontalStyle = new Paint();
    public final Paint verticalStyle = new Paint();
    public FillPainter priceLabel = new FillPainter(FillMode.SOLID);
    public final Paint priceLabelStyle = new Paint();

    public Crosshair() {
        priceLabel.color = Color.LTGRAY;
        labelStyle.apply(labelFill);
        horizontalLine.apply(horizontalStyle);
        verticalLine.apply(verticalStyle);
        priceLabel.apply(priceLabelStyle, null);
    }

    final void draw(Canvas canvas, Chart chart) {
        if (!visible || touchY < 0 || panel == null || !chart.hasData()) return;
        TimeAxis axis = chart.getDateScale();
        DataSeries master = chart.getMasterDataSerie();
        int index = axis.indexAt(touchX, master);
        float x = index == Integer.MAX_VALUE ? touchX : axis.xForIndex(index);
        RectF plot = panel.plotRect;
        float top = chart.getChartPanels().panels.get(0).plotRect.top;
        float bottom = chart.getChartPanels().panels.get(chart.getChartPanels().panels.size() - 1).plotRect.bottom;
        canvas.drawLine(x, top, x, bottom, verticalStyle);
        if (touchY >= plot.top && touchY <= plot.bottom) {
            canvas.drawLine(plot.left, touchY, plot.right, touchY, horizontalStyle);
            YAxisRenderer y = panel.yAxis;
            RectF side = y.rightRect.isEmpty() ? y.leftRect : y.rightRect;
            label(canvas, y.valueFormat.format(y.yToValue(touchY)), side.left, touchY, side.width());
        }
        DateTime time = index == Integer.MAX_VALUE ? axis.timeAt(x) : master.timeAt(index);
        RectF strip = chart.getDateScalePanel().bottomRect;
        if (!strip.isEmpty()) label(canvas, time.toString("yyyy/MM/dd HH:mm"), x, strip.centerY(), 0);
    }

    /** A boxed label: left-aligned at x over width, or centred on x when width is 0. */
    private void label(Canvas canvas, String text, float x, float centerY, float width) {
        Rect bounds = TextMeasure.textBounds(text, labelFill);
        float pad = 3 * Chart.density;
        float w = Math.max(width, bounds.width() + 2 * pad);
        float left = width > 0 ? x : x - w / 2;
        RectF box = new RectF(left, centerY - bounds.height() / 2f - pad, left + w, centerY + bounds.height() / 2f + pad);
        canvas.drawRect(box, priceLabelStyle);
        canvas.drawText(text, box.left + pad, centerY + bounds.height() / 2f, labelFill);
    }
}
