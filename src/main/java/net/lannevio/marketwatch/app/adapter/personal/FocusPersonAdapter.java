/*
 * Binds UserEntity records to focus_person_item rows, each with an avatar, name, summary and a
 * division display. ViewHolder fills its fields through ButterKnife.bind in its constructor, which
 * relies on the ViewBinder for this holder. Context and Resources are taken from the parent on
 * every getView call, so the adapter is built from a list alone. notifyDataSetChanged(List) swaps
 * in a new list and then refreshes the rows.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

/**
 *关注玩家列表项适配器
 */
public class FocusPersonAdapter extends BaseAdapter {
    /**
     * Backing data. getCount calls size on it, so it must not be null, and
     * notifyDataSetChanged(List) replaces it wholesale.
     */
    private List<UserEntity> userEntityList;
    private Context mContext;
    private Resources mResources;

    public FocusPersonAdapter(List<UserEntity> userEntityList) {
        this.userEntityList = userEntityList;
    }

    @Override
    public int getCount() {
        return userEntityList.size();
    }

    @Override
    public UserEntity getItem(int position) {
        return userEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Refreshed from the parent on each call, so mContext is only set once getView has run.
        mContext = parent.getContext();
        mResources = mContext.getResources();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.focus_person_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        UserEntity userEntity = getItem(position);
        // A non-empty URL loads with the default avatar shown as a placeholder. An empty or null
        // URL cancels any pending load on this recycled view first, so a late result cannot
        // overwrite the default avatar.
        if(!TextUtils.isEmpty(userEntity.getUserImg())){
            Picasso.with(mContext).load(userEntity.getUserImg()).placeholder(R.mipmap.default_user_avatar).into(holder.civUser);
        }else{
            Picasso.with(mContext).cancelRequest(holder.civUser);
            holder.civUser.setImageResource(R.mipmap.default_user_avatar);
        }
        holder.tvUserName.setText(userEntity.getName());
        holder.tvSummary.setText(userEntity.getSummary());
        // A division type of "wudengji" hides the medal, the bit icon and the grade name, and
        // shows divisionName in tvStarSize instead. A null division type throws
        // NullPointerException here.
        if (userEntity.getDivisionType().equals("wudengji")) {
            holder.ivGradeMetal.setVisibility(View.GONE);
            holder.ivBit.setVisibility(View.GONE);
            holder.tvGradeName.setVisibility(View.GONE);
            holder.tvStarSize.setText(userEntity.getDivisionName());
        } else {
            holder.ivGradeMetal.setVisibility(View.VISIBLE);
            // The medal resource id comes from Utility.getResId, given divisionType and the mipmap
            // class.
            holder.ivGradeMetal.setImageResource(Utility.getResId(userEntity.getDivisionType(),R.mipmap.class));
            holder.ivBit.setVisibility(View.VISIBLE);
            // The star count follows an "X", so 3 stars shows as "X3".
            holder.tvStarSize.setText("X"+userEntity.getStar());
            holder.tvGradeName.setVisibility(View.VISIBLE);
            holder.tvGradeName.setText(userEntity.getDivisionName());
        }
        return convertView;
    }
    public void notifyDataSetChanged(List<UserEntity> dataList) {
        // The list is swapped before notifying, so observers that read getCount during the
        // notification see the new size.
        this.userEntityList = dataList;
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.civ_user)
        CircleImageView civUser;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_summary)
        TextView tvSummary;
        @Bind(R.id.tv_grade_size)
        TextView tvStarSize;
        @Bind(R.id.iv_bit)
        ImageView ivBit;
        @Bind(R.id.tv_grade_name)
        TextView tvGradeName;
        @Bind(R.id.iv_grade_metal)
        ImageView ivGradeMetal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
