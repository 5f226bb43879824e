/*
 * Turns HTML into a Spannable whose images carry MyImageSpan. fromHtml hands the text to the
 * platform parser, which calls imageGetter once per image tag on the calling thread. imageGetter
 * downloads and sizes each image and reports each success to the handler. fromHtml then swaps
 * every resulting ImageSpan for a MyImageSpan.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.io.InputStream;
import java.net.URL;

/**
 * Turns article HTML into styled text. Images are loaded while parsing (so call it off the UI
 * thread), scaled down to the given width, and become {@link MyImageSpan}s; for each loaded image
 * the handler gets what 1 with its address.
 */
public class HtmlSpanner {

    private final Context context;
    private final int maxWidth;
    private final Handler handler;

    public HtmlSpanner(Context context, int maxWidth, Handler handler) {
        this.context = context;
        this.maxWidth = maxWidth;
        this.handler = handler;
    }

    public Spannable fromHtml(String html) {
        // A null html is parsed as empty text. The flags overload of Html.fromHtml exists from API
        // 24 on.
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html,
                Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            // The new span keeps the old span's range, flags, drawable and source address, so only
            // the span class changes.
            builder.setSpan(new MyImageSpan(span.getDrawable(), span.getSource()), start, end, flags);
        }
        return builder;
    }

    /**
     * context, maxWidth and handler are read when getDrawable runs during fromHtml, after the
     * constructor has set them.
     */
    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // try-with-resources closes the stream on success and on failure alike.
            try (InputStream in = new URL(OneInstanceOkHttpClientUtil.serverUrl(source)).openStream()) {
                Drawable drawable = new BitmapDrawable(context.getResources(), in);
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // An image that didn't decode has no positive size. Returning null here also skips
                // the handler message.
                if (w <= 0 || h <= 0) {
                    return null;
                }
                if (w > maxWidth) {
                    // Scales down only, keeping the aspect ratio, so 1600 x 900 with maxWidth 800
                    // becomes 800 x 450. The long product keeps h times maxWidth from overflowing
                    // int.
                    h = (int) ((long) h * maxWidth / w);
                    w = maxWidth;
                }
                drawable.setBounds(0, 0, w, h);
                if (handler != null) {
                    handler.obtainMessage(1, source).sendToTarget();
                }
                return drawable;
            } catch (Exception e) {
                // Any failure to open, read or decode gives null for that image and sends no
                // handler message.
                return null;
            }
        }
    };
}
