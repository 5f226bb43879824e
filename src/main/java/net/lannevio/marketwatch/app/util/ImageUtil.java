package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Bitmap helpers: base64 for upload, size in KB, downscaled decode and compression, scaling to a
 * width.
 */
public class ImageUtil {

    /** Longest side of a bitmap decoded by {@link #getBitmapFromFile}. */
    private static final int MAX_SIDE = 1280;

    /** JPEG (quality 80) of the bitmap, base64 encoded. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Memory size of the bitmap in KB. */
    public static int getImageSize(Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }

    /** Decodes the file sampled down so that its longest side is at most 1280 pixels. */
    public static Bitmap getBitmapFromFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Bitmap whose JPEG data is at most {@code maxBytes} (e.g. a share thumbnail): lowers the
     * JPEG quality, then halves the size, until it fits.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes) {
            out.reset();
            if (quality > 10) {
                quality -= 10;
            } else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            } else {
                break;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Height that keeps the bitmap's aspect ratio at the given width. */
    public static int get_Image_heigth(int width, Bitmap bitmap) {
        return (int) ((long) width * bitmap.getHeight() / bitmap.getWidth());
    }

    /**
     * The bitmap scaled to the given width, aspect ratio kept. As a Picasso transformation needs,
     * the input is recycled when a new bitmap was made.
     */
    public static Bitmap getBimapFromWidth(Context context, Bitmap bitmap, int width) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, get_Image_heigth(width, bitmap), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
