// Stand-in for SwipeMenuListView: a ListView whose rows swipe left to show their menu buttons and report the one clicked.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private Row touched, openRow;
    private float downX, downY, startOffset;
    private boolean decided, swiping, blocked;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            decided = swiping = blocked = false;
            int position = pointToPosition((int) downX, (int) downY);
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            touched = child instanceof Row && ((Row) child).menuWidth > 0 ? (Row) child : null;
            if (openRow != null && !(openRow == touched && downX >= openRow.getRight() - openRow.menuWidth)) {
                openRow.setOffset(0);
                openRow = null;
                blocked = true;
            }
            startOffset = touched == null ? 0 : touched.offset;
        }
        if (blocked) {
            return true;
        }
        if (touched != null && action == MotionEvent.ACTION_MOVE && !decided) {
            float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
            decided = dx > touchSlop || dy > touchSlop;
            swiping = decided && dx > dy;
            if (swiping) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!swiping) {
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            touched.setOffset(startOffset + downX - ev.getX());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Whether the row stays open depends only on whether it was dragged past half the menu
            // width, and it then snaps into place at once. The library also opens a row on a fast
            // fling and scrolls it open or shut smoothly.
            boolean open = touched.offset > touched.menuWidth / 2f;
            touched.setOffset(open ? touched.menuWidth : 0);
            openRow = open ? touched : null;
        }
        return true;
    }

    /** A row: the adapter's view on top, the menu beside it off the right edge until swiped in. */
    private class Row extends FrameLayout {
        View content;
        LinearLayout menuBar;
        int position, menuWidth;
        float offset;

        Row(Context context) {
            super(context);
        }

        void setContent(View view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        }

        void buildMenu() {
            final SwipeMenu menu = new SwipeMenu();
            menuCreator.create(menu);
            menuBar = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                ImageView button = new ImageView(getContext());
                button.setBackground(item.background);
                if (item.icon != 0) {
                    button.setImageResource(item.icon);
                }
                button.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener == null
                                || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            // The row closes at once here, while the library closes it with a
                            // smooth scroll.
                            setOffset(0);
                            openRow = null;
                        }
                    }
                });
                menuBar.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            addView(menuBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.END));
            setOffset(0);
        }

        void setOffset(float value) {
            offset = Math.max(0, Math.min(menuWidth, value));
            content.setTranslationX(-offset);
            if (menuBar != null) {
                menuBar.setTranslationX(menuWidth - offset);
            }
        }
    }

    /** Wraps the app's adapter, putting each of its views into a Row. */
    private class RowAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            View view = adapter.getView(position, row.content, parent);
            if (view != row.content) {
                row.setContent(view);
            }
            if (row.menuBar == null && menuCreator != null) {
                row.buildMenu();
            }
            if (openRow == row) {
                openRow = null;
            }
            row.position = position;
            row.setOffset(0);
            return row;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
