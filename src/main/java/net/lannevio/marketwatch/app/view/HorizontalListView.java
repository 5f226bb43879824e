/*
 * Lays out one child per adapter item in a row, and scrolls by shifting them all by offsetX and
 * laying out again, not through View scrolling. The adapter or its observer calls populate, which
 * rebuilds the children; onLayout measures and places them and works out maxX. Drags, flings and
 * scrollTo all end in setOffset, which clamps to 0..maxX and asks for a layout.
 * onInterceptTouchEvent gives the down event to the gesture detector and takes over sideways drags
 * from the items.
 */
package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontal list of all the adapter's items side by side (meant for short lists such as a date
 * strip). It scrolls by drag and fling, {@link #scrollTo(int)} scrolls it smoothly to an offset,
 * and a tap on an item calls the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Any data change or invalidation rebuilds every child.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };
    private final int touchSlop;
    /**
     * X of the last down seen in onInterceptTouchEvent, the origin for the slop check.
     */
    private float downX;
    private int offsetX;
    /**
     * Largest offset, set in onLayout; it is 0 until the first layout, so earlier offsets clamp to
     * 0.
     */
    private int maxX;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the strip stops a fling or a scrollTo that is still running.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current one, so dragging left is positive
                // and raises the offset, showing items further right.
                setOffset(offsetX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward fling has negative velocity but must
                // raise the offset; the fling is bounded to 0..maxX.
                scroller.fling(offsetX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child index equals adapter position because populate adds one child per item
                    // in order; child bounds already include the offset.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Gap between items, in pixels (items sit edge to edge). */
    public int getDividerWidth() {
        return 0;
    }

    /** Scrolls smoothly so that the strip starts at x pixels. */
    public void scrollTo(int x) {
        scroller.forceFinished(true);
        // The target is clamped; e.g. maxX 400 and x 600 scroll to 400.
        int target = Math.max(0, Math.min(x, maxX));
        // computeScroll feeds the scroller's positions into setOffset on each frame.
        scroller.startScroll(offsetX, 0, target - offsetX, 0);
        postInvalidateOnAnimation();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches the old adapter so its changes stop rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    private void populate() {
        // Existing item views are handed back to the adapter so it can rebind them.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // The old child at the same index is passed as the convert view for reuse.
                View child = adapter.getView(i, i < old.length ? old[i] : null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Adding with layout requests blocked avoids one layout per item; requestLayout
                // runs once at the end.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Unspecified width gives each item its natural width; height fills the strip.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x - offsetX, 0, x - offsetX + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth() + getDividerWidth();
        }
        // maxX is the content width less the view width; e.g. three 120 px items in a 300 px view
        // give 360 - 300 = 60.
        maxX = Math.max(0, x - getDividerWidth() - (right - left));
    }

    private void setOffset(int x) {
        offsetX = Math.max(0, Math.min(x, maxX));
        requestLayout();
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; while the scroller moves it sets the offset and schedules the next
        // frame.
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Takes over a touch that started on an item once it moves sideways past the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // Feeding the down here lets the detector know the gesture's start when the later
            // moves arrive after the take-over.
            gestureDetector.onTouchEvent(ev);
        }
        // Only a sideways move beyond the slop is taken over, so short touches stay with the
        // items.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
