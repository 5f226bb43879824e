// Stand-in for MPAndroidChart: a series drawn as straight segments, optionally filled, with circles and values.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.formatter.DefaultFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode {
        LINEAR
    }

    private final List<Entry> entries;
    private int color = Color.DKGRAY;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private float circleRadius = 3f;
    private boolean drawValues = true;
    private float valueTextSize = 9f;
    private boolean drawFilled;
    private int fillColor = Color.DKGRAY;
    private int fillAlpha = 85;
    private DefaultFillFormatter fillFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        // The label is dropped; MPAndroidChart keeps it for the legend, which this stub never
        // draws.
        this.entries = entries;
    }

    /** Only straight segments (LINEAR) are drawn. */
    public void setMode(Mode mode) {
    }

    /** Bends cubic lines only, which this stand-in does not draw. */
    public void setCubicIntensity(float intensity) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float widthDp) {
        lineWidth = widthDp;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setCircleRadius(float radiusDp) {
        circleRadius = radiusDp;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSize = sizeDp;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setFillFormatter(DefaultFillFormatter formatter) {
        fillFormatter = formatter;
    }

    /**
     * In MPAndroidChart these form setters style the set's legend entry; here they ignore their
     * argument.
     */
    public void setFormLineWidth(float width) {
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
    }

    public void setFormSize(float size) {
    }

    @Override
    public float[] getExtent() {
        if (entries.isEmpty()) {
            return null;
        }
        float[] e = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (Entry entry : entries) {
            e[0] = Math.min(e[0], entry.getX());
            e[1] = Math.max(e[1], entry.getX());
            e[2] = Math.min(e[2], entry.getY());
            e[3] = Math.max(e[3], entry.getY());
        }
        return e;
    }

    /**
     * MPAndroidChart data sets have no draw method, since its line renderer does this work; here
     * each set fills, strokes, dots and labels itself on the canvas it is given.
     */
    @Override
    public void draw(Canvas canvas, Matrix toPixels, float axisMin, float axisMax, float density) {
        if (entries.isEmpty()) {
            return;
        }
        float[] pts = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            pts[2 * i] = entries.get(i).getX();
            pts[2 * i + 1] = entries.get(i).getY();
        }
        toPixels.mapPoints(pts);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            line.lineTo(pts[i], pts[i + 1]);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawFilled) {
            float[] base = {0f, fillFormatter != null ? fillFormatter.getFillLinePosition(axisMin, axisMax) : axisMin};
            toPixels.mapPoints(base);
            Path fill = new Path(line);
            fill.lineTo(pts[pts.length - 2], base[1]);
            fill.lineTo(pts[0], base[1]);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            paint.setAlpha(fillAlpha);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth * density);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        if (drawCircles) {
            for (int i = 0; i < pts.length; i += 2) {
                canvas.drawCircle(pts[i], pts[i + 1], circleRadius * density, paint);
            }
        }
        if (drawValues) {
            paint.setTextSize(valueTextSize * density);
            paint.setTextAlign(Paint.Align.CENTER);
            DecimalFormat format = new DecimalFormat("#.#");
            for (int i = 0; i < entries.size(); i++) {
                canvas.drawText(format.format(entries.get(i).getY()), pts[2 * i], pts[2 * i + 1] - 4 * density, paint);
            }
        }
    }
}
