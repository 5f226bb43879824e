/*
 * Draws a step strip: onMeasure sizes the height from the label with the most lines, and onDraw
 * splits the width evenly among the labels, with a bar from the first dot to the last and each
 * label's lines stacked under its dot. The setters only store values, and drawView asks for a new
 * layout and a redraw, so new labels can change the height. One paint is shared and recoloured
 * before each shape.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Step indicator: a bar with one dot per step and the step's label (may hold "\n") under it.
 * The first step is the current one and is drawn in the progress colour. Set up with the
 * chained setters, then call {@link #drawView()}.
 */
public class StepsView extends View {

    private String[] labels = new String[0];
    private int barColor = 0xFFCCCCCC;
    private int progressColor = 0xFFE53935;
    private int labelColor = 0xFF666666;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to turn the dp sizes below into pixels.
     */
    private final float dp;

    public StepsView(Context context) {
        this(context, null);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public StepsView setLabels(String[] labels) {
        this.labels = labels;
        return this;
    }

    public StepsView setBarColorIndicator(int color) {
        barColor = color;
        return this;
    }

    public StepsView setProgressColorIndicator(int color) {
        progressColor = color;
        return this;
    }

    public StepsView setLabelColorIndicator(int color) {
        labelColor = color;
        return this;
    }

    public void drawView() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lines = 1;
        for (String label : labels) {
            lines = Math.max(lines, label.split("\n").length);
        }
        // The height is 24 dp for the dot row, one font spacing per label line, and an 8 dp bottom
        // margin; e.g. density 2, two-line labels and a 32 px spacing give 48 + 64 + 16 = 128 px.
        int height = (int) (24 * dp + lines * paint.getFontSpacing() + 8 * dp);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = labels.length;
        if (n == 0) {
            return;
        }
        float radius = 6 * dp;
        float cy = 12 * dp;
        // Each step owns an equal slice with its dot at the slice centre; e.g. width 300 and 3
        // labels give dots at 50, 150 and 250, and the bar runs from 50 to 250.
        float step = (float) getWidth() / n;
        paint.setColor(barColor);
        paint.setStrokeWidth(2 * dp);
        canvas.drawLine(step / 2, cy, getWidth() - step / 2, cy, paint);
        for (int i = 0; i < n; i++) {
            float cx = step * i + step / 2;
            paint.setColor(i == 0 ? progressColor : barColor);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(labelColor);
            // ascent() is negative, so subtracting it moves the first baseline down until the
            // text's top sits 4 dp below the dot's lower edge.
            float y = cy + radius + 4 * dp - paint.ascent();
            for (String line : labels[i].split("\n")) {
                // Trimming drops spaces next to a "\n", which would otherwise push a centred line
                // sideways.
                canvas.drawText(line.trim(), cx, y, paint);
                y += paint.getFontSpacing();
            }
        }
    }
}
