/*
 * Binds a list of UserEntity rows into a four-view layout, caching the looked-up views in a holder
 * kept as the row's tag so recycled rows skip findViewById. Each bind writes name and summary,
 * then loads the avatar through Picasso or resets it to the default. Last, it hands the group
 * image view to DataUtil.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.view.CircleImageView;

/**
 * User rows of the search screens: avatar, name, first group icon and summary.
 */
public class SearchUserAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserEntity> mUserList;

    public SearchUserAdapter(Context context, List<UserEntity> userList) {
        mContext = context;
        mUserList = userList;
    }

    @Override
    public int getCount() {
        return mUserList.size();
    }

    @Override
    public UserEntity getItem(int position) {
        return mUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it, look up its views once and store the
        // holder; otherwise the tag already holds them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_user_item, parent, false);
            holder = new ViewHolder();
            holder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
            holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
            holder.ivGroup = (ImageView) convertView.findViewById(R.id.iv_group);
            holder.tvSummary = (TextView) convertView.findViewById(R.id.tv_summary_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserEntity userEntity = getItem(position);
        holder.tvAuthor.setText(userEntity.getName());
        holder.tvSummary.setText(userEntity.getSummary());
        // A recycled row keeps the previous picture unless it is set again.
        if (!TextUtils.isEmpty(userEntity.getUserImg())) {
            // The placeholder shows the default avatar until the download finishes, so the row
            // never waits with an empty image.
            Picasso.with(mContext).load(userEntity.getUserImg()).placeholder(R.mipmap.default_user_avatar).into(holder.userIcon);
        } else {
            // Cancelling first stops an earlier load for this view, made when the row showed
            // another user, from overwriting the default image later.
            Picasso.with(mContext).cancelRequest(holder.userIcon);
            holder.userIcon.setImageResource(R.mipmap.default_user_avatar);
        }
        // The group view is wrapped in a one-element array, the form DataUtil.setGroupIcon takes.
        DataUtil.setGroupIcon(userEntity, new ImageView[]{holder.ivGroup});
        return convertView;
    }

    static class ViewHolder {
        CircleImageView userIcon;
        TextView tvAuthor;
        ImageView ivGroup;
        TextView tvSummary;
    }
}
