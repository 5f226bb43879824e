/*
 * Adds pull-to-refresh and load-more to a ListView by resizing two extra rows rather than
 * scrolling the list. The header's visible height grows as the user pulls down at position 0, and
 * the footer's bottom margin grows as the user pulls up at the last row. onTouchEvent turns finger
 * movement, divided by OFFSET_RADIO, into these sizes. On release it decides whether to start a
 * refresh or load-more, then springs the row back with a Scroller that computeScroll steps. The
 * list is its own scroll listener, tracking totalItemCount and forwarding events to the caller's
 * listener.
 */
package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * List with pull-down refresh and load-more. Its own header row sits at position 0 (height 0
 * until pulled); pulled past its height and released, it calls onRefresh and stays open until
 * {@link #stopRefresh()}. The footer row, when load-more is enabled, calls onLoadMore when tapped
 * or pulled up past 50dp, until {@link #stopLoadMore()}.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Scroll listener also told while the header or footer springs back. */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Divisor applied to finger movement, so a 90px drag changes the header or footer by 50px.
     */
    static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;
    /**
     * scrollBack holds one of these values to tell computeScroll which row the shared scroller is
     * resizing; starting a new spring-back replaces the previous one.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    private final Scroller scroller;
    private final Header header;
    private final Footer footer;
    /**
     * Pull distance past which a release starts load-more: 50dp in pixels, for example 100px at
     * density 2.
     */
    private final int pullLoadDelta;
    private OnScrollListener scrollListener;
    private IXListViewListener listener;
    /**
     * -1 means no touch is being tracked; onTouchEvent sets it back to -1 on release, so the next
     * event starts from its own position.
     */
    private float lastY = -1;
    private int scrollBack;
    /**
     * Last total from onScroll, which counts the header and footer rows. The footer logic compares
     * the last visible position with totalItemCount - 1 to tell when the end of the list is
     * showing.
     */
    private int totalItemCount;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean footerAdded;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Calls the superclass directly because setOnScrollListener is overridden to store the
        // caller's listener instead; this keeps onScroll and onScrollStateChanged running here.
        super.setOnScrollListener(this);
        header = new Header(context);
        // Added in the constructor, before any adapter, so it is position 0 ahead of any header
        // added later.
        addHeaderView(header);
        footer = new Footer(context);
        footer.hide();
        pullLoadDelta = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The flag adds the footer only once, even when setAdapter is called again.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        header.content.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // Enabling or disabling clears any load in progress, so startLoadMore will run again.
        pullLoading = false;
        if (enable) {
            footer.show();
            footer.setState(Footer.STATE_NORMAL);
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
            header.setState(Header.STATE_NORMAL);
            // Collapses the header from contentHeight to 0 now that pullRefreshing is false.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footer.setState(Footer.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        header.time.setText(time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    private void invokeOnScrolling() {
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (!pullRefreshing) {
            // The label follows the pull only while idle; during a refresh it keeps its refreshing
            // text. With contentHeight 120px (60dp at density 2), a visible height of 121 shows
            // the release hint.
            header.setState(header.getVisibleHeight() > header.contentHeight ? Header.STATE_READY : Header.STATE_NORMAL);
        }
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        // There is nothing to animate when the header is collapsed, and during a refresh a header
        // at or below its content height stays where it is.
        if (height == 0 || (pullRefreshing && height <= header.contentHeight)) {
            return;
        }
        // While refreshing it springs back to contentHeight, leaving the spinner showing;
        // otherwise it springs back to 0. For example, releasing at 200px during a refresh with
        // contentHeight 120 animates by -80 over 400ms.
        int finalHeight = pullRefreshing ? header.contentHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int margin = footer.getBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            footer.setState(margin > pullLoadDelta ? Footer.STATE_READY : Footer.STATE_NORMAL);
        }
        footer.setBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int margin = footer.getBottomMargin();
        if (margin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Blocks a second onLoadMore, from either a tap or a pull, while one is running;
        // stopLoadMore clears the flag.
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        footer.setState(Footer.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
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
                // Pull-down wins over load-more in the same move. The header changes when the
                // first row is showing and either it is already open or the finger moves down, so
                // an open header also shrinks on upward movement through this branch.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Every action other than down and move, including up and cancel, ends the pull and
            // settles the rows.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only when released past contentHeight with none running.
                    // With no listener set, the header still shows refreshing until stopRefresh.
                    if (enablePullRefresh && !pullRefreshing && header.getVisibleHeight() > header.contentHeight) {
                        pullRefreshing = true;
                        header.setState(Header.STATE_REFRESHING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // Runs whether or not a refresh started, so the header settles at 0 or at
                    // contentHeight.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Releasing beyond pullLoadDelta, for example more than 100px of margin at
                    // density 2, starts a load; a smaller pull just springs back.
                    if (enablePullLoad && footer.getBottomMargin() > pullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                // Each frame applies the scroller's current height or margin and requests another
                // frame until the scroller finishes; an OnXScrollListener is told on each step.
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** Pull-down header: hint, spinner and last refresh time; its visible height follows the pull. */
    static class Header extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        final LinearLayout container;
        final LinearLayout content;
        final int contentHeight;
        private final ProgressBar progress;
        private final TextView hint;
        final TextView time;

        Header(Context context) {
            super(context);
            // Full height of the header content, 60dp. A pull must exceed it to arm a refresh, and
            // a running refresh holds the header at this height.
            contentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
            container = new LinearLayout(context);
            // The container's height is the visible height and starts at 0. With bottom gravity
            // the fixed-height content is aligned to its bottom, so a partly opened header shows
            // the lower part of the content first.
            container.setGravity(Gravity.BOTTOM);
            addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            content.addView(progress);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER);
            hint = new TextView(context);
            time = new TextView(context);
            time.setTextSize(12);
            texts.addView(hint);
            texts.addView(time);
            content.addView(texts, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            hint.setText(state == STATE_READY ? "Release to refresh"
                    : state == STATE_REFRESHING ? "Refreshing…" : "Pull down to refresh");
        }

        void setVisibleHeight(int height) {
            LayoutParams lp = (LayoutParams) container.getLayoutParams();
            // Negative heights are clamped to 0, so an upward drag that overshoots just closes the
            // header.
            lp.height = Math.max(0, height);
            container.setLayoutParams(lp);
        }

        int getVisibleHeight() {
            return container.getLayoutParams().height;
        }
    }

    /** Load-more footer: hint and spinner; its bottom margin grows while pulled up. */
    static class Footer extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_LOADING = 2;

        private final LinearLayout content;
        private final ProgressBar progress;
        private final TextView hint;

        Footer(Context context) {
            super(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            content.setPadding(pad, pad, pad, pad);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            content.addView(progress);
            hint = new TextView(context);
            content.addView(hint);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            hint.setText(state == STATE_READY ? "Release to load more"
                    : state == STATE_LOADING ? "Loading…" : "Load more");
        }

        void setBottomMargin(int margin) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.bottomMargin = Math.max(0, margin);
            content.setLayoutParams(lp);
        }

        int getBottomMargin() {
            return ((LayoutParams) content.getLayoutParams()).bottomMargin;
        }

        void hide() {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            // Hiding sets the content height to 0 rather than changing visibility, so the footer
            // row stays in the list with nothing showing; show restores WRAP_CONTENT.
            lp.height = 0;
            content.setLayoutParams(lp);
        }

        void show() {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            content.setLayoutParams(lp);
        }
    }
}
