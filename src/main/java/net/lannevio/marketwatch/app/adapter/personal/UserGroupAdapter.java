/*
 * Binds each GroupEntity to a row of name plus check image, keeping the two views in a holder
 * stored as the row tag. The check mark follows the entity's own select flag on every bind. A
 * caller toggles a group by changing that flag and calling notifyDataSetChanged.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.GroupEntity;

/**
 * Investor-group rows: the group name, with a check mark while the group is selected.
 */
public class UserGroupAdapter extends BaseAdapter {
    private List<GroupEntity> groupList;

    public UserGroupAdapter(List<GroupEntity> groupList) {
        this.groupList = groupList;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public GroupEntity getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates and looks up its views; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_group_item, parent, false);
            holder = new ViewHolder();
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
            holder.ivCorrect = (ImageView) convertView.findViewById(R.id.iv_correct);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupEntity groupEntity = getItem(position);
        holder.tvGroup.setText(groupEntity.getGroupName());
        // GONE rather than INVISIBLE, so an unselected row leaves no room for the mark; setting it
        // both ways keeps recycled rows right.
        holder.ivCorrect.setVisibility(groupEntity.isSelect() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvGroup;
        ImageView ivCorrect;
    }
}
