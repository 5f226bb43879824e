package net.lannevio.marketwatch.app.util;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Transparent status bar over the game screen; same job as {@link BarUtil#initAfterSetContentView}.
 */
public class StatusBarUtil {

    public static void setStatusBarTranslucent(LinearLayout titleBar, Activity activity) {
        BarUtil.initAfterSetContentView(activity, titleBar);
    }
}
