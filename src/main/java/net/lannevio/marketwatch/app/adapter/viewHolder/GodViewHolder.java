/*
 * Wraps one row view and memoizes view lookups by id in a SparseArray. It registers itself as the
 * row's tag, so an adapter can recover it from a recycled view. All the typed setters go through
 * the cached lookup.
 */
package net.lannevio.marketwatch.app.adapter.viewHolder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one row of a ListViewAdapter: finds the row's views by id once and keeps them.
 */
public class GodViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public GodViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    public View getItemView() {
        return itemView;
    }

    public View findViewById(int id) {
        View view = views.get(id);
        // A missing id is stored as null as well, so it is looked up again on each call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void setVisibale(int id, boolean visible) {
        // false gives GONE, so the hidden view takes no space.
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
