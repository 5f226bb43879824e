package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same sticky layout as {@link StickyNavLayout}, under the name the detail screens' layouts
 * use; those screens also set {@link #mTopViewHeight} themselves.
 */
public class OldStickyNavLayout extends StickyNavLayout {

    public OldStickyNavLayout(Context context) {
        super(context);
    }

    public OldStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
