package net.lannevio.marketwatch.app.util;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image of an HTML article, with the address it was loaded from.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable drawable, String url) {
        super(drawable, url);
    }

    public String getUrl() {
        return getSource();
    }
}
