/*
 * Shows chat groups in list rows, reusing recycled rows, and lets the caller drop a row by
 * position. getView sets the name, then either loads the group picture with Picasso or shows the
 * group icon when the picture address is empty.
 */
package net.lannevio.marketwatch.app.huanxin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;

/**
 * Groups with their picture and name, in the given row layout (avatar, name). Works on the
 * caller's list, so removeItem also removes from it.
 */
public class GroupAdapter extends ArrayAdapter<GroupListEntity> {
    private final int resource;

    public GroupAdapter(Context context, int resource, List<GroupListEntity> groups) {
        super(context, resource, groups);
        this.resource = resource;
    }

    public void removeItem(int position) {
        // ArrayAdapter.remove drops the first element equal to this item and, with notify on
        // change left on, refreshes the list. An out-of-range position makes getItem throw.
        remove(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        GroupListEntity group = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(group.getGname());
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        // Cancelling any load still pending for this recycled view stops an earlier group's
        // picture from replacing this one.
        Picasso.with(getContext()).cancelRequest(avatar);
        if (TextUtils.isEmpty(group.getGroupImg())) {
            // A null or empty address skips Picasso and shows the icon directly.
            avatar.setImageResource(R.mipmap.group_icon);
        } else {
            Picasso.with(getContext()).load(group.getGroupImg()).placeholder(R.mipmap.group_icon).into(avatar);
        }
        return convertView;
    }
}
