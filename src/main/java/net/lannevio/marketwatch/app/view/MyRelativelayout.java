package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout of the top part of a view point's page (measured by ViewPointDetailActivity).
 */
public class MyRelativelayout extends RelativeLayout {

    public MyRelativelayout(Context context) {
        super(context);
    }

    public MyRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
