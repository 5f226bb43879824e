/*
 * Shows a list of Forex products as single-text rows, binding each row to the product's name and
 * reusing any recycled row view.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.find.Forex;

/**
 * Product choice list of PublishViewPointActivity and StartStrategyActivitiy: one name per row.
 */
public class ProAdapter extends BaseAdapter {
    private List<Forex> proList;

    public ProAdapter(List<Forex> proList) {
        this.proList = proList;
    }

    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Forex getItem(int position) {
        return proList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list index, so it shifts when the list changes and is not a stable product
        // identifier.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row gets the list's layout
            // params while the list adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_pro)).setText(getItem(position).getProdName());
        return convertView;
    }
}
