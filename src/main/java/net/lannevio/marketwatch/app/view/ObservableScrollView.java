/*
 * Forwards a ScrollView's vertical scroll changes, and the start and end of each touch gesture, to
 * one optional Callbacks object so another component can follow the position and whether a finger
 * is down. With no callbacks set it behaves like a plain ScrollView.
 */
package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling and the start and end of touches to its callbacks.
 */
public class ObservableScrollView extends ScrollView {

    public interface Callbacks {
        void onScrollChanged(int scrollY, int oldScrollY);

        void onDownMotionEvent();

        void onUpOrCancelMotionEvent();
    }

    private Callbacks callbacks;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            // Only the vertical offsets are passed on; the horizontal l and oldl are dropped.
            callbacks.onScrollChanged(t, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                // A cancel is reported like a lift, so a gesture that a parent takes over still
                // ends for the listener.
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onUpOrCancelMotionEvent();
                    break;
            }
        }
        // Callbacks run before the ScrollView handles the event, and the result is the
        // superclass's, so scrolling itself is unchanged.
        return super.onTouchEvent(ev);
    }
}
