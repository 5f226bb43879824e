package com.lannevio.chart.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import org.joda.time.DateTime;

/**
 * A user drawing on a panel, anchored at points in time and value so that it follows scrolling
 * and zooming. It is placed by touches: a drag from the first point to the second (or a tap for
 * each), or one tap for a one-point drawing; finish() then adds it to its panel, selected.
 */
public abstract class Drawing {

    public ValuePanel panel;
    public boolean visible = true;
    public boolean locked;
    public boolean resizable = true;
    private boolean selected;
    protected final DateTime[] times = new DateTime[2];
    protected final float[] values = new float[2];

    public abstract MagnetPoint magnetizePoint(PointF location);

    /** Points this drawing needs: 2, or 1 for a level. */
    protected int pointCount() {
        return 2;
    }

    abstract void draw(Canvas canvas);

    /** True when location lies on the drawing. */
    abstract boolean hitTest(PointF location);

    public boolean isSelected() {
        return selected;
    }

    public void deselect() {
        selected = false;
    }

    /** A tap on the drawing selects it; a tap elsewhere deselects it. */
    public void updateSelection(boolean isTapped) {
        selected = isTapped;
    }

    public void finish() {
        ((DrawingTool) this).action = DrawingAction.DrawingActionNone;
        if (!panel.drawings.contains(this)) panel.drawings.add((DrawingTool) this);
        selected = true;
        panel.chart.setUserDrawing((DrawingTool) this);
        panel.chart.drawingFinished();
    }

    /** Places points from a touch while the drawing is being placed. */
    final void touch(int action, PointF location) {
        DrawingTool tool = (DrawingTool) this;
        if (action == MotionEvent.ACTION_DOWN && tool.action == DrawingAction.DrawingActionWaitingPoint1) {
            setPoint(0, location);
            setPoint(1, location);
            tool.action = DrawingAction.DrawingActionWaitingPoint2;
            if (pointCount() == 1) finish();
        } else if (tool.action == DrawingAction.DrawingActionWaitingPoint2) {
            setPoint(1, location);
            float apart = Math.abs(x(1) - x(0)) + Math.abs(y(1) - y(0));
            if (action == MotionEvent.ACTION_UP && apart > 10 * Chart.density) finish();
        }
    }

    private void setPoint(int i, PointF location) {
        PointF point = magnetizePoint(location).point;
        times[i] = panel.chart.getDateScale().timeAt(point.x);
        values[i] = panel.yAxis.yToValue(point.y);
    }

    protected final float x(int i) {
        return panel.chart.getDateScale().xForTime(times[i]);
    }

    protected final float y(int i) {
        return panel.yAxis.valueToY(values[i]);
    }

    /** Round handles on the points while selected. */
    protected final void drawHandles(Canvas canvas, Paint paint) {
        if (!selected) return;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < pointCount(); i++) canvas.drawCircle(x(i), y(i), 4 * Chart.density, paint);
    }

    /** Distance from p to the segment a-b. */
    protected static float distance(PointF p, float ax, float ay, float bx, float by) {
        float dx = bx - ax, dy = by - ay;
        float length = dx * dx + dy * dy;
        float t = length == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - ax) * dx + (p.y - ay) * dy) / length));
        float cx = ax + t * dx - p.x, cy = ay + t * dy - p.y;
        return (float) Math.sqrt(cx * cx + cy * cy);
    }
}
