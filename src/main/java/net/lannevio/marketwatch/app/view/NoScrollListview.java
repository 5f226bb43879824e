package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same view as {@link CustomScrollListView}, under the name other layouts use.
 */
public class NoScrollListview extends CustomScrollListView {

    public NoScrollListview(Context context) {
        super(context);
    }

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
