/*
 * Draws a ring whose arc and centred percentage show a clamped progress value, with a second,
 * smaller number beneath it. Both setters store their value and invalidate, so onDraw repaints
 * from the fields. Sizes follow the view: the stroke is 4dp and the text sizes are fractions of
 * the radius.
 */
package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a success rate: the arc covers the progress (0-100) and the centre shows the
 * percentage over the number of view points it was computed from.
 */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private int progress;
    private int viewPointSize;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 130 becomes 100 and -5 becomes 0, and the sweep never exceeds a
        // full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setViewPointSize(int size) {
        viewPointSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the ring inside the view. For example, a 100px by
        // 80px view at density 2 gives a centre of (50, 40) and a radius of 40 - 8 = 32.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(0xFFE0E0E0);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        ringPaint.setColor(0xFFE53935);
        // Starts at -90 degrees, the twelve o'clock position, and sweeps clockwise; progress 25
        // sweeps 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        textPaint.setColor(0xFFE53935);
        textPaint.setTextSize(radius * 0.5f);
        canvas.drawText(progress + "%", cx, cy, textPaint);
        textPaint.setColor(0xFF888888);
        textPaint.setTextSize(radius * 0.3f);
        canvas.drawText(String.valueOf(viewPointSize), cx, cy + radius * 0.45f, textPaint);
    }
}
