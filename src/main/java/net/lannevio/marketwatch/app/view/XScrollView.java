/*
 * Applies the list view's pull-to-refresh and load-more scheme to a ScrollView, reusing the list's
 * Header and Footer classes. The constructor builds one vertical child holding the header, a frame
 * for the content and the footer, and setView swaps the frame's content. onTouchEvent resizes the
 * header or footer from finger movement divided by OFFSET_RADIO and settles them on release.
 * computeScroll animates the spring-back with a Scroller, and onScrollChanged also starts
 * load-more when a downward scroll reaches the bottom.
 */
package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Scroll view with pull-down refresh and load-more around a content view given by
 * {@link #setView(View)} (the view has no children of its own in layouts). Pulled down past the
 * header's height at the top, it calls onRefresh until {@link #stopRefresh()}; with load-more
 * enabled, reaching the bottom (or pulling up there) calls onLoadMore until {@link #stopLoadMore()}.
 * {@link #mFooterView} is the load-more row, which screens with their own load-more row hide.
 */
public class XScrollView extends ScrollView {

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int SCROLL_DURATION = 400;

    /**
     * Refers to the same object as footer, exposed so callers can change that row directly.
     */
    public View mFooterView;
    private final XListView.Header header;
    private final XListView.Footer footer;
    private final FrameLayout contentLayout;
    private final Scroller scroller;
    private final int pullLoadDelta;
    private IXScrollViewListener listener;
    private float lastY = -1;
    /**
     * Chooses which row computeScroll resizes: true for the header's height, false for the
     * footer's margin.
     */
    private boolean scrollBackHeader;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing;
    private boolean enablePullLoad;
    private boolean pullLoading;

    public XScrollView(Context context) {
        this(context, null);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        pullLoadDelta = (int) (50 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        header = new XListView.Header(context);
        contentLayout = new FrameLayout(context);
        footer = new XListView.Footer(context);
        footer.hide();
        mFooterView = footer;
        layout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A ScrollView holds a single child, so this wrapper carries all three rows, and
        // isAtBottom measures its height.
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setView(View content) {
        // Removes any earlier content first, so a second call replaces the view rather than
        // stacking it.
        contentLayout.removeAllViews();
        contentLayout.addView(content);
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        header.content.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        pullLoading = false;
        if (enable) {
            footer.show();
            footer.setState(XListView.Footer.STATE_NORMAL);
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            footer.hide();
            footer.setOnClickListener(null);
        }
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            header.setState(XListView.Header.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footer.setState(XListView.Footer.STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        footer.setState(XListView.Footer.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private boolean isAtBottom() {
        // True once the visible bottom reaches the wrapper's end; for example, scrollY 700 with a
        // 500px viewport and 1200px of content gives 1200 >= 1200.
        return getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }

    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        // Skips a collapsed header and, during a refresh, one at or below its content height;
        // otherwise it animates to contentHeight while refreshing, or to 0.
        if (height == 0 || (pullRefreshing && height <= header.contentHeight)) {
            return;
        }
        scrollBackHeader = true;
        scroller.startScroll(0, height, 0, (pullRefreshing ? header.contentHeight : 0) - height, SCROLL_DURATION);
        invalidate();
    }

    private void resetFooterHeight() {
        int margin = footer.getBottomMargin();
        if (margin > 0) {
            scrollBackHeader = false;
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only at scroll position 0 does a downward drag, or any drag while the header is
                // open, resize the header.
                if (enablePullRefresh && getScrollY() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    header.setVisibleHeight(header.getVisibleHeight() + (int) (deltaY / XListView.OFFSET_RADIO));
                    if (!pullRefreshing) {
                        header.setState(header.getVisibleHeight() > header.contentHeight
                                ? XListView.Header.STATE_READY : XListView.Header.STATE_NORMAL);
                    }
                    // Returning without calling super keeps the ScrollView from also scrolling
                    // while the header is resized.
                    return true;
                }
                if (enablePullLoad && isAtBottom() && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // Subtracting deltaY grows the margin on an upward drag: with OFFSET_RADIO
                    // 1.8, a 36px upward move adds 20px.
                    footer.setBottomMargin(footer.getBottomMargin() - (int) (deltaY / XListView.OFFSET_RADIO));
                    if (!pullLoading) {
                        footer.setState(footer.getBottomMargin() > pullLoadDelta
                                ? XListView.Footer.STATE_READY : XListView.Footer.STATE_NORMAL);
                    }
                }
                break;
            default:
                // As in the list, any action besides down and move, including up and cancel, ends
                // the pull. Here the release checks test only the header height and footer margin,
                // not the scroll position.
                lastY = -1;
                if (enablePullRefresh && !pullRefreshing && header.getVisibleHeight() > header.contentHeight) {
                    pullRefreshing = true;
                    header.setState(XListView.Header.STATE_REFRESHING);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                resetHeaderHeight();
                // Releasing past pullLoadDelta (50dp) starts a load; resetFooterHeight then
                // springs the margin back either way.
                if (enablePullLoad && footer.getBottomMargin() > pullLoadDelta) {
                    startLoadMore();
                }
                resetFooterHeight();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling down to the bottom starts a load without any pull. Because of startLoadMore's
        // pullLoading guard, repeated scroll events at the bottom call onLoadMore once until
        // stopLoadMore.
        if (enablePullLoad && t > oldt && isAtBottom()) {
            startLoadMore();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBackHeader) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            // Requests another frame until the scroller finishes.
            postInvalidate();
        }
        super.computeScroll();
    }
}
