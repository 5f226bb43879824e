// Stand-in for MPAndroidChart: a line chart view drawing its axes, grid, data sets and limit lines in onDraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The legend and description are kept only for their getters and are never drawn in this stub,
     * while MPAndroidChart draws both with the chart.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawGridBackground;
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** This stand-in has no touch gestures; touches go on to the parent either way. */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Empty here: MPAndroidChart turns dragging of the chart content on or off, while this stub
     * ignores the flag and never drags.
     */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * Empty as well: MPAndroidChart turns pinch zoom of both axes together on or off, while here
     * the flag is ignored.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float[] extent = null;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                float[] e = set.getExtent();
                if (e != null) {
                    extent = extent == null ? e : new float[]{Math.min(extent[0], e[0]), Math.max(extent[1], e[1]),
                            Math.min(extent[2], e[2]), Math.max(extent[3], e[3])};
                }
            }
        }
        if (extent == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        xAxis.calculate(extent[0], extent[1]);
        axisLeft.calculate(extent[2], extent[3]);
        axisRight.calculate(extent[2], extent[3]);

        float pad = 8 * density;
        float xLabels = xAxis.isEnabled() ? textHeight(xAxis, density) + xAxis.getYOffset() * density : 0;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float yLabelDrop = 0;
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled()) {
                yLabelDrop = Math.max(yLabelDrop, textHeight(axis, density) / 2.5f + axis.getYOffset() * density);
            }
        }
        RectF area = new RectF(getPaddingLeft() + pad + labelWidth(axisLeft, density),
                getPaddingTop() + pad + (xTop ? xLabels : 0),
                getWidth() - getPaddingRight() - pad - labelWidth(axisRight, density),
                getHeight() - getPaddingBottom() - pad - Math.max(xTop ? 0 : xLabels, yLabelDrop));
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, paint);
        }

        paint.setStrokeWidth(density);
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float v : xAxis.mEntries) {
                float x = xPixel(v, area);
                canvas.drawLine(x, area.top, x, area.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (float v : axis.mEntries) {
                    float y = yPixel(axis, v, area);
                    canvas.drawLine(area.left, y, area.right, y, paint);
                }
            }
        }

        // Every data set is mapped through the left axis here, including one meant for the right
        // axis; MPAndroidChart picks each set's axis by its axis dependency.
        Matrix toPixels = new Matrix();
        toPixels.setTranslate(-xAxis.getAxisMinimum(), -axisLeft.getAxisMinimum());
        toPixels.postScale(area.width() / xAxis.mAxisRange, -area.height() / axisLeft.mAxisRange);
        toPixels.postTranslate(area.left, area.bottom);
        canvas.save();
        canvas.clipRect(area);
        for (ILineDataSet set : data.getDataSets()) {
            set.draw(canvas, toPixels, axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum(), density);
        }
        canvas.restore();

        paint.setStyle(Paint.Style.STROKE);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            for (LimitLine line : axis.getLimitLines()) {
                float y = yPixel(axis, line.getLimit(), area);
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(line.getLineWidth() * density);
                canvas.drawLine(area.left, y, area.right, y, paint);
                if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(line.getTextColor());
                    paint.setTextSize(line.getTextSize() * density);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(line.getLabel(), area.right - 4 * density, y - 4 * density, paint);
                    paint.setStyle(Paint.Style.STROKE);
                }
            }
        }

        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xTop ? area.top : area.bottom;
            canvas.drawLine(area.left, y, area.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(area.right, area.top, area.right, area.bottom, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled()) {
            usePaintFor(xAxis, density);
            paint.setTextAlign(Paint.Align.CENTER);
            float y = xTop ? area.top - xAxis.getYOffset() * density
                    : area.bottom + xAxis.getYOffset() * density + textHeight(xAxis, density);
            for (int i = 0; i < xAxis.mEntryCount; i++) {
                canvas.drawText(xAxis.getFormattedLabel(i), xPixel(xAxis.mEntries[i], area), y, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled()) {
                usePaintFor(axis, density);
                boolean left = axis == axisLeft;
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? area.left - 5 * density : area.right + 5 * density;
                for (int i = 0; i < axis.mEntryCount; i++) {
                    float y = yPixel(axis, axis.mEntries[i], area) + textHeight(axis, density) / 2.5f
                            + axis.getYOffset() * density;
                    canvas.drawText(axis.getFormattedLabel(i), x, y, paint);
                }
            }
        }
    }

    private float xPixel(float value, RectF area) {
        return area.left + (value - xAxis.getAxisMinimum()) / xAxis.mAxisRange * area.width();
    }

    private float yPixel(YAxis axis, float value, RectF area) {
        return area.bottom - (value - axis.getAxisMinimum()) / axis.mAxisRange * area.height();
    }

    private void usePaintFor(AxisBase axis, float density) {
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * density);
    }

    private float textHeight(AxisBase axis, float density) {
        paint.setTextSize(axis.getTextSize() * density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float labelWidth(YAxis axis, float density) {
        if (!axis.isEnabled()) {
            return 0;
        }
        paint.setTextSize(axis.getTextSize() * density);
        float width = 0;
        for (int i = 0; i < axis.mEntryCount; i++) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(i)));
        }
        return width + 5 * density;
    }
}
