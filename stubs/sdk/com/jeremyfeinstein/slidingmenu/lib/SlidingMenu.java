// Stand-in for SlidingMenu: a menu layout behind the activity's content that toggle() or a swipe slides into view.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private static final int LEFT = 0;
    public static final int RIGHT = 1;
    private static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private boolean open;
    private float downX, downY;
    private OnOpenListener onOpenListener;
    private OnCloseListener onCloseListener;

    public SlidingMenu(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        behind = new FrameLayout(activity);
        above = new FrameLayout(activity);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    /** Moves the activity's content views into this view and puts it in their place, menu included. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored: SlidingMenu's SLIDING_WINDOW moves the whole decor view, but here
        // only the content views ever move.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * In SlidingMenu this listener runs when the right-hand menu opens; this stub calls it on
     * every open, whatever the mode.
     */
    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    /**
     * SlidingMenu animates the slide; this stub jumps to the end position in one step.
     */
    public void toggle() {
        setOpen(!open);
    }

    private void setOpen(boolean value) {
        open = value;
        behind.setVisibility(open ? VISIBLE : INVISIBLE);
        above.setTranslationX(open ? slideDistance() : 0);
        if (open && onOpenListener != null) {
            onOpenListener.onOpen();
        } else if (!open && onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    /** How far the content moves: the whole width but the behind offset, away from the menu side. */
    private float slideDistance() {
        int distance = getWidth() - behindOffset;
        return mode == RIGHT ? -distance : distance;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LayoutParams lp = (LayoutParams) behind.getLayoutParams();
        int leftMargin = mode == RIGHT ? behindOffset : 0;
        int rightMargin = mode == RIGHT ? 0 : behindOffset;
        if (lp.leftMargin != leftMargin || lp.rightMargin != rightMargin) {
            lp.leftMargin = leftMargin;
            lp.rightMargin = rightMargin;
            behind.setLayoutParams(lp);
        }
        if (open) {
            above.setTranslationX(slideDistance());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return open && onAbove(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                boolean towardMenu = mode == RIGHT ? dx < 0 : dx > 0;
                // Under TOUCHMODE_MARGIN a closed menu never opens by swipe here, while
                // SlidingMenu opens it by a swipe from the screen edge.
                boolean mayOpen = !open && touchModeAbove == TOUCHMODE_FULLSCREEN;
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && (mayOpen ? towardMenu : open && !towardMenu);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            return open ? onAbove(ev.getX()) : touchModeAbove == TOUCHMODE_FULLSCREEN;
        }
        // The content never follows the finger as it does in SlidingMenu; only the release
        // decides.
        if (action == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                boolean towardMenu = mode == RIGHT ? dx < 0 : dx > 0;
                if (towardMenu != open) {
                    setOpen(towardMenu);
                }
            } else if (open && onAbove(ev.getX())) {
                setOpen(false);
            }
        }
        return true;
    }

    /** Whether x falls on the strip of content still showing beside the open menu. */
    private boolean onAbove(float x) {
        return mode == RIGHT ? x < behindOffset : x > getWidth() - behindOffset;
    }
}
