/*
 * Backs a list of groups. Each row shows the group name, its summary, a group image loaded with
 * Picasso over a placeholder, and a badge chosen from the entry's identify and isPublic values. A
 * FindGroupHolder kept as the row's tag caches the row views, so findViewById runs once per
 * inflated row. The holder also carries the row's group id, name, flags and administrators, so
 * code handling a click can read the group from the view tag. The list is held by reference, and
 * notifyDataSetChanged(List) swaps it for a new one.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class FindGroupAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ArrayList<Bitmap>> bitmaps = null;
    private ArrayList<Bitmap> listMap = new ArrayList<Bitmap>();
    /**
     * Held by reference, not copied. getCount and getView read it on every call, so it must be
     * non-null while the adapter is attached.
     */
    private List<GroupListEntity> mList;

    public FindGroupAdapter(Context context, List<GroupListEntity> l) {
        mContext = context;
        mList = l;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindGroupHolder holder;
        // A null convertView means a fresh row, which is inflated and tagged with a new holder.
        // Otherwise the recycled row's holder is reused, and every bound value below must be set
        // again.
        if (convertView == null) {
            holder = new FindGroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.groups_find_itme, parent, false);
            holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
            holder.tv_summary = (TextView) convertView.findViewById(R.id.tv_summary);
            holder.user_icon = (CircleImageView) convertView.findViewById(R.id.user_icon);
            holder.iv_group_mark = (ImageView) convertView.findViewById(R.id.iv_group_mark);
            convertView.setTag(holder);
        } else {
            holder = (FindGroupHolder) convertView.getTag();
        }
        String img_url = mList.get(position).getGroupImg();

        // Badge precedence: identify 2 wins over isPublic, so identify 2 with isPublic 1 gets
        // mark_professor. Only isPublic 1 gives mark_encryption, and every other combination gets
        // mark_public. Each branch loads into iv_group_mark, so a recycled row never keeps its old
        // badge.
        if(mList.get(position).getIdentify() == 2){
            //专家
            Picasso.with(mContext).load(R.mipmap.mark_professor).into(holder.iv_group_mark);
        }else if(mList.get(position).getIsPublic() == 1){
            //加密
            Picasso.with(mContext).load(R.mipmap.mark_encryption).into(holder.iv_group_mark);
        }else{
            Picasso.with(mContext).load(R.mipmap.mark_public).into(holder.iv_group_mark);
        }

        holder.tv_author.setText(mList.get(position).getGname());
        holder.tv_summary.setText(mList.get(position).getSummary());
        // Picasso cancels any earlier request on the same ImageView, so a recycled row's previous
        // image load cannot land here after this one starts.
        Picasso.with(mContext).load(mList.get(position).getGroupImg()).placeholder(R.mipmap.group_icon).into(holder.user_icon);
        // Copies the row's group identity into the holder so a click handler can read it from the
        // clicked view's tag without looking up the position.
        holder.qId = mList.get(position).getGroupId();
        holder.identify = mList.get(position).getIdentify();
        holder.isPublic = mList.get(position).getIsPublic();
        holder.groupName = mList.get(position).getGname();
        holder.admin = mList.get(position).getAdministrators();
        holder.isJoin = mList.get(position).getIsJoined();
        return convertView;
    }


    // 刷新时用此方法
    public void notifyDataSetChanged(List<GroupListEntity> datas) {
        // The reference is swapped before the base notification, so the redraw it triggers reads
        // the new list.
        mList = datas;
        super.notifyDataSetChanged();
    }
    /**
     * Row holder that caches view references and also exposes the bound group's fields publicly
     * for code outside the adapter.
     */
    public static class FindGroupHolder {
        public String qId;
        public String groupName;
        public int identify;  //身份, 2:专家
        public String admin;
        public int isPublic;  //是否公开
        public int isJoin;  //是否加入
        TextView tv_author;
        TextView tv_summary;
        CircleImageView user_icon;
        ImageView iv_group_mark;
    }
}
