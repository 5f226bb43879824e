/*
 * Shares one vertical scroll offset between a collapsible top view and the pager below it.
 * onFinishInflate finds the three children, onMeasure sizes the pager to the height left under the
 * indicator, and onSizeChanged records mTopViewHeight as the largest offset. onInterceptTouchEvent
 * decides when a vertical drag belongs to this layout rather than the pager; onTouchEvent then
 * drags or flings it. scrollTo clamps every offset, which computeScroll relies on while an
 * OverScroller fling runs.
 */
package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import net.lannevio.marketwatch.app.R;

/**
 * Vertical layout of a top view, an indicator and a pager (ids id_stickynavlayout_topview,
 * _indicator, _viewpager; else its children 0, 1, 2). Scrolling up first slides the top view away
 * until the indicator sticks at the top, then the pager's content scrolls; scrolling down brings
 * the top view back once that content is at its top. {@link #mTopViewHeight} is how far it slides.
 */
public class StickyNavLayout extends LinearLayout {

    /**
     * Public and reassigned on each size change. scrollTo and fling both use it as the upper
     * bound, so a value of 0 keeps the layout from scrolling.
     */
    public int mTopViewHeight;
    private View top;
    private View nav;
    private View pager;
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean dragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A match by id wins over position. Without one, the child at that index is used, so a
        // layout with fewer children leaves a field null, which onMeasure, onSizeChanged and
        // canScrollUp tolerate.
        top = child(R.id.id_stickynavlayout_topview, 0);
        nav = child(R.id.id_stickynavlayout_indicator, 1);
        pager = child(R.id.id_stickynavlayout_viewpager, 2);
    }

    private View child(int id, int index) {
        View view = findViewById(id);
        return view != null ? view : getChildAt(index);
    }

    /** True while the top view is fully shown. */
    public boolean isRecoverToTop() {
        return getScrollY() == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pager != null) {
            // The pager fills the height left under the stuck indicator.
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            // For example, a 1200px layout with a 100px indicator gives the pager 1100px, so once
            // the top view has slid away the indicator and pager exactly fill the layout.
            int height = getMeasuredHeight() - (nav != null ? nav.getMeasuredHeight() : 0);
            if (params.height != height) {
                params.height = height;
                // Measures a second time only when the height changed, so the new pager height
                // takes effect without an extra pass on every measure.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (top != null) {
            mTopViewHeight = top.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    boolean hidden = getScrollY() >= mTopViewHeight;
                    // Takes the gesture when dragging up while the top view still shows, or when
                    // dragging down with the top view partly hidden and nothing under the finger
                    // able to scroll up. Otherwise the child keeps the events, so a list scrolled
                    // part-way down scrolls itself back before the top view returns. Adding
                    // getScrollY converts the touch y into the content coordinates that the
                    // children's bounds use.
                    if ((!hidden && dy < 0) || (dy > 0 && getScrollY() > 0
                            && !canScrollUp(pager, ev.getX(), ev.getY() + getScrollY()))) {
                        dragging = true;
                        // Resetting lastY here makes the first scrollBy in onTouchEvent count only
                        // movement after the intercept, not the slop already travelled.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down 30px scrolls by -30, revealing 30px more of the top
                    // view; scrollTo clamps the result.
                    scrollBy(0, (int) -dy);
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // Velocity is in pixels per second. It is negated because an upward swipe
                    // gives a negative y velocity but should raise the offset, and the fling is
                    // bounded to 0..mTopViewHeight.
                    scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mTopViewHeight);
                    invalidate();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Whether a scrollable view under (x, y) (in this layout's content coordinates) can still scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE
                || x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Converts the point into the child's coordinates, adding the group's own scroll so
            // children of a scrolled container are tested where they are drawn.
            float cx = x - view.getLeft() + view.getScrollX();
            float cy = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollUp(group.getChildAt(i), cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every offset from drags and flings is clamped here; with mTopViewHeight 300, a request
        // for 340 lands at 300 and a request for -20 lands at 0.
        super.scrollTo(x, Math.max(0, Math.min(y, mTopViewHeight)));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Applies the fling's current position and invalidates, so the next frame calls
            // computeScroll again until the scroller finishes.
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
