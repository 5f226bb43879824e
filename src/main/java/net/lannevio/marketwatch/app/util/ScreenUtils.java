/*
 * Converts between dp, px and sp with the display metrics of the given context, and reads the
 * screen width.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;

/**
 * Unit conversions and screen size.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        // Unlike the other conversions, this one is not rounded and returns a float.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Screen width in pixels. */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return getScreenW(context);
    }
}
