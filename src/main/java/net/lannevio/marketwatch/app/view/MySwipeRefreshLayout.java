package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout whose screen decides when a pull may refresh: only while its listener says
 * the content is back at the top (e.g. a sticky header fully shown).
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnScrollUpListener {
        boolean isRecoverToTop();
    }

    private OnScrollUpListener onScrollUpListener;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollUpListener(OnScrollUpListener listener) {
        onScrollUpListener = listener;
    }

    @Override
    public boolean canChildScrollUp() {
        if (onScrollUpListener != null) {
            return !onScrollUpListener.isRecoverToTop();
        }
        return super.canChildScrollUp();
    }
}
