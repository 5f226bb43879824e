/*
 * Paints the drawable through a scaled BitmapShader clipped to a circle centred in the padded
 * area, then strokes the ring over the edge. ImageView's own onDraw is not called, so scaleType
 * and the image matrix have no effect. A drawable that is not a BitmapDrawable is rendered into a
 * new bitmap on every draw. The setters repaint at once.
 */
package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image (avatars): the drawable is centre-cropped into a circle, with an optional ring of
 * the border colour and width (pixels) around it.
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * Ring width in pixels; it also shrinks the image circle so the ring lies outside the image.
     */
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Half the shorter side of the padded box, so the circle fits both ways.
        float radius = Math.min(w, h) / 2f;
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap != null && radius > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The shorter bitmap side is scaled to the diameter so the image covers the circle,
            // and the longer side is cropped; e.g. radius 50 and a 200x100 bitmap give scale 1,
            // with 50 px cut off each side.
            float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
            matrix.setScale(scale, scale);
            // Centres the scaled bitmap on the circle's centre.
            matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(matrix);
            bitmapPaint.setShader(shader);
            // The image stops where the ring's inner edge starts.
            canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);
        }
        if (borderWidth > 0) {
            // A stroke is centred on its path, so radius - width/2 makes the ring span from radius
            // - width to radius; e.g. radius 50 and width 4 put the stroke at 48, covering 46 to
            // 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size, such as colours, report -1, so each side is clamped to at
        // least 1 px for createBitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
