/*
 * Fills a list with eight rows of the pager_item layout, regardless of any data. getCount is fixed
 * at 8, getItem returns the position itself, and getView inflates or reuses a row without binding
 * anything to it. notifyDataSetChanged(List) stores the given list in mList and asks for a redraw.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;

public class PagerAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ArrayList<Bitmap>> bitmaps = null;
    private ArrayList<Bitmap> listMap = new ArrayList<Bitmap>();
    private List<GroupListEntity> mList;

    public PagerAdapter(Context context) {
        mContext = context;

    }

    @Override
    public int getCount() {
        // The count is constant, so a list passed to notifyDataSetChanged does not change how many
        // rows appear.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than a data entry, so callers of getItem get 0 to 7.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeHolder holder;
        // A new row gets an empty GradeHolder as its tag; getView sets none of its fields, so
        // recycled rows return the same empty holder.
        if (convertView == null) {
            holder = new GradeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pager_item, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (GradeHolder) convertView.getTag();
        }

        return convertView;
    }

    // 刷新时用此方法
    public void notifyDataSetChanged(List<GroupListEntity> datas) {
        // Here the base notification runs before mList is assigned.
        super.notifyDataSetChanged();
        mList = datas;
    }

    public static class GradeHolder {
        ImageView iv_first_country;
        ImageView iv_second_country;
        public String qId;
        TextView tv_grade_title;
        TextView tv_grade_time;
        TextView tv_grade_content;
        TextView tv_grade_name;
    }
}
