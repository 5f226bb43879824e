/*
 * Shows the given type strings as one text row each, reusing the recycled view and rewriting its
 * text on every bind.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.lannevio.marketwatch.app.R;

/**
 * Article type choices of StartPagerActivity, one text row per entry; position i is type i + 1.
 */
public class ShenDuAdapter extends BaseAdapter {

    private String[] types;

    public ShenDuAdapter(String[] types) {
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public Object getItem(int position) {
        return types[position];
    }

    @Override
    public long getItemId(int position) {
        // Returning the index as id makes the id and the position given to click listeners the
        // same number.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // attachToRoot is false because the ListView adds the row itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_shendu, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_type)).setText(types[position]);
        return view;
    }
}
