/*
 * Lists a fixed set of country or area entries, each row showing the name and the shown dialling
 * code in country_area_item. The adapter keeps the caller's list by reference, not as a copy, so a
 * caller that changes that list must call notifyDataSetChanged itself.
 */
package net.lannevio.marketwatch.app.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.CountryAreaEntity;

/**
 * The common areas at the top of ChooseCountryAreaActivity: name and shown dialling code.
 */
public class CommonCountryAreaAdapter extends BaseAdapter {
    private List<CountryAreaEntity> mAreaList;
    private Context mContext;

    public CommonCountryAreaAdapter(List<CountryAreaEntity> areaList, Context context) {
        mAreaList = areaList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mAreaList.size();
    }

    @Override
    public CountryAreaEntity getItem(int position) {
        return mAreaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given. Both text views are set on every call, so
        // reused rows never show stale text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.country_area_item, parent, false);
        }
        CountryAreaEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_country_area)).setText(entity.getAreaName());
        ((TextView) convertView.findViewById(R.id.tv_country_code)).setText(entity.getShowAreaCode());
        return convertView;
    }
}
