/*
 * Supplies adapter rows for a list of selectable groups, drawing each row's label, tick, icon and
 * background from the entity's selected flag. Rows are recycled through a holder stored in the
 * view tag. The two icon arrays passed in are indexed by the same position as the list.
 */
package net.lannevio.marketwatch.app.adapter.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.common.GroupSelectEntity;
import net.lannevio.marketwatch.app.util.Utility;

public class FocusGroupAdapter extends BaseAdapter {

    private Context mContext;
    private List<GroupSelectEntity> mGroupList;
    private Resources mResources;
    /**
     * Parallel to the group list by position: readArray gives the icon when a group is unselected,
     * whdArray when it is selected. Each array must be at least as long as the list.
     */
    private int[] readArray, whdArray;
    public FocusGroupAdapter(List<GroupSelectEntity> groupList, Context context, int[] readArray,
                             int[] whdArray){
        mGroupList = groupList;
        mContext = context;
        mResources = mContext.getResources();
        this.readArray = readArray;
        this.whdArray = whdArray;
    }

    @Override
    public int getCount() {
        return mGroupList.size();
    }

    @Override
    public GroupSelectEntity getItem(int position) {
        return mGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and bound once; a recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_group_select_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupSelectEntity groupSelectEntity = getItem(position);
        // The label's string resource is found by name: a clan name of "gold" looks up "gold_clan"
        // in R.string through Utility.getResId.
        holder.tvShowName.setText(mResources.getString(Utility.getResId(groupSelectEntity.getClanStrName() + "_clan", R.string.class)));
        holder.tvShowName.setSelected(groupSelectEntity.isSelect());
        holder.ivSelect.setVisibility(groupSelectEntity.isSelect() ? View.VISIBLE : View.GONE);
        holder.tvShowName.setTextColor(groupSelectEntity.isSelect() ? mResources.getColor(R.color.white_font_color)
                                      : mResources.getColor(R.color.group_font_color));

        // Both branches set the icon and the background, so a recycled row never keeps the look of
        // the group it showed before.
        if(groupSelectEntity.isSelect()){
            holder.iv_title.setBackgroundResource(whdArray[position]);
            holder.ll_back.setBackgroundResource(R.drawable.grid_item_pressed_shape);
        }else {
            holder.iv_title.setBackgroundResource(readArray[position]);
            holder.ll_back.setBackgroundResource(R.drawable.grid_item_normal_shape);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_showName)
        TextView tvShowName;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.ll_back)
        LinearLayout ll_back;
        @Bind(R.id.iv_title)
        ImageView iv_title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
