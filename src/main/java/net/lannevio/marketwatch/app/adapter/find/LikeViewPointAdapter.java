/*
 * Backs a list of praise entries, where each row shows the user's round avatar, name, text and
 * registration time. New rows are inflated and passed to ViewHolder, whose constructor lets
 * ButterKnife fill its @Bind fields. The holder is stored as the row's tag so recycled rows reuse
 * it. notifyDataSetChanged(List) swaps in a new list before the base refresh redraws the rows.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.info.PraiseEntity;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class LikeViewPointAdapter extends BaseAdapter {
    private List<PraiseEntity> praiseEntityList;
    /**
     * Assigned only when a row is inflated, so image loads on recycled rows use the context
     * captured at the first inflation.
     */
    private Context mContext;

    public LikeViewPointAdapter(List<PraiseEntity> praiseEntityList) {
        this.praiseEntityList = praiseEntityList;
    }

    @Override
    public int getCount() {
        return praiseEntityList.size();
    }

    @Override
    public PraiseEntity getItem(int position) {
        return praiseEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            mContext = parent.getContext();
            // Inflating against parent without attaching it lets the row use the parent's layout
            // parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.like_view_point_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PraiseEntity praiseEntity = getItem(position);
        if (!TextUtils.isEmpty(praiseEntity.getUserImg())) {
            Picasso.with(mContext).load(praiseEntity.getUserImg())
                    .placeholder(R.mipmap.default_user_avatar).into(viewHolder.civUser);
        } else {
            Picasso.with(mContext).load("http")
                    .placeholder(R.mipmap.default_user_avatar).into(viewHolder.civUser);
        }
        viewHolder.tvUserName.setText(praiseEntity.getUserName());
        // Rows with empty content show the addition text instead; for example, an entry with empty
        // content and addition "x" displays "x".
        if (!TextUtils.isEmpty(praiseEntity.getContent())) {
            viewHolder.tvPraiseContent.setText(praiseEntity.getContent());
        } else {
            viewHolder.tvPraiseContent.setText(praiseEntity.getAddition());
        }
        viewHolder.tvDate.setText(praiseEntity.getRegTime());
        return convertView;
    }

    /**
     * Replaces the list reference instead of editing the old list, so callers may pass a fresh
     * list; the base refresh then re-reads the count and rows from it.
     */
    public void notifyDataSetChanged(List<PraiseEntity> praiseEntityList) {
        this.praiseEntityList = praiseEntityList;
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.civ_user)
        CircleImageView civUser;
        @Bind(R.id.tv_userName)
        TextView tvUserName;
        @Bind(R.id.tv_praise_content)
        TextView tvPraiseContent;
        @Bind(R.id.tv_date)
        TextView tvDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
