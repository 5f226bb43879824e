/*
 * A generic BaseAdapter for a single row layout that owns a private list of items. Callers change
 * that list only through the add, set, clear and remove methods, and each of them calls
 * notifyDataSetChanged. getView inflates the layout for a new row, or reuses the holder from a
 * recycled row's tag, then passes holder, position and item to onBindData.
 */
package net.lannevio.marketwatch.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.adapter.viewHolder.GodViewHolder;

/**
 * List adapter of one row layout: keeps its own list of items, inflates the layout for each row
 * and lets the subclass fill it through a GodViewHolder.
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {

    private final int layoutId;
    /**
     * addItems and setItems copy the caller's elements into this list, so later changes to the
     * caller's list do not reach the rows.
     */
    private final List<T> items = new ArrayList<>();

    public ListViewAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Called for every row shown, new or recycled, so it has to set each view it uses in both
     * states, as ContractActivity does with VISIBLE and GONE.
     */
    protected abstract void onBindData(GodViewHolder viewHolder, int position, T item);

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAllItem() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes for every item after a removed one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GodViewHolder holder;
        if (convertView == null) {
            holder = new GodViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        } else {
            // A recycled row is expected to carry its GodViewHolder as its tag.
            holder = (GodViewHolder) convertView.getTag();
        }
        onBindData(holder, position, items.get(position));
        return holder.getItemView();
    }
}
