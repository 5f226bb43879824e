/*
 * Shows countries and areas in the given row layout and narrows them by the typed text. mAllList
 * keeps the full list and mShowList the rows shown. Both start as the same list, and each filter
 * run sets mShowList to a new list, leaving mAllList untouched. Name and pinyin are compared
 * without case, while the dialling code is compared as typed.
 */
package net.lannevio.marketwatch.app.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sina.weibo.sdk.register.mobile.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.CountryAreaEntity;

/**
 * All countries and areas of ChooseCountryAreaActivity. getFilter() narrows the rows to those whose
 * name, its pinyin or the dialling code contains the typed text; empty text shows all again.
 */
public class CountryAreaAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private int mResource;
    private List<CountryAreaEntity> mAllList;
    private List<CountryAreaEntity> mShowList;
    /**
     * Created on the first getFilter call and reused afterwards, so every caller shares one
     * Filter.
     */
    private Filter mFilter;

    public CountryAreaAdapter(Context context, int resource, List<CountryAreaEntity> areaList) {
        mContext = context;
        mResource = resource;
        mAllList = areaList;
        mShowList = areaList;
    }

    @Override
    public int getCount() {
        return mShowList.size();
    }

    @Override
    public CountryAreaEntity getItem(int position) {
        return mShowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        }
        CountryAreaEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_country_area)).setText(entity.getAreaName());
        ((TextView) convertView.findViewById(R.id.tv_country_code)).setText(entity.getShowAreaCode());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<CountryAreaEntity> resultList = new ArrayList<>();
                    // Null counts as empty, and trimming means spaces alone also show every row.
                    // Example: " Chi " becomes "chi" and matches a name such as "China", while
                    // "86" matches any entry whose shown code contains 86.
                    String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                    for (CountryAreaEntity entity : mAllList) {
                        // Empty text matches at once, before any pinyin is computed.
                        if (text.isEmpty() || entity.getAreaName().toLowerCase().contains(text)
                                || PinyinUtils.getInstance(mContext).getPinyin(entity.getAreaName()).toLowerCase().contains(text)
                                || entity.getShowAreaCode().contains(text)) {
                            resultList.add(entity);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = resultList;
                    results.count = resultList.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The getters read from the replaced list, so positions from before a filter
                    // may point to different entries.
                    mShowList = (List<CountryAreaEntity>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }
}
