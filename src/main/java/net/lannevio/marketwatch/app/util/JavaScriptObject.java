package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import net.lannevio.marketwatch.app.activity.common.ViewBigImageActivity;

/**
 * Bridge object of the article web views (added as "android"): a page calls
 * {@code android.openImage(url)} when an image is tapped, which opens it full screen.
 */
public class JavaScriptObject {

    private final Context context;

    public JavaScriptObject(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String url) {
        Intent intent = new Intent(context, ViewBigImageActivity.class);
        intent.putExtra("imgUrl", url);
        context.startActivity(intent);
    }
}
