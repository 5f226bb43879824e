package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Root layout of a screen drawn under a transparent status bar (see BarUtil): it takes only the
 * bottom window inset (the soft keyboard) as padding, so the content moves up for the keyboard
 * while the title bar stays under the status bar.
 */
public class FitsSystemWindowsLayout extends FrameLayout {

    public FitsSystemWindowsLayout(Context context) {
        this(context, null);
    }

    public FitsSystemWindowsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFitsSystemWindows(true);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        return insets.consumeSystemWindowInsets();
    }
}
