package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List inside a scroll view: it measures to the height of all its rows, so it never scrolls itself.
 */
public class CustomScrollListView extends ListView {

    public CustomScrollListView(Context context) {
        super(context);
    }

    public CustomScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
