/*
 * Renders a list of recommended users as rows showing an avatar, name, summary, group icons, grade
 * badge and a follow button. getView reuses rows through a ViewHolder stored in the row's tag,
 * then fills the holder from the MasterEntity at that position. Tapping the group area opens the
 * user's group page. Tapping follow on a user who is not yet followed updates the stored follow
 * count and posts a follow request to the app thread pool through focusPerson. It then marks the
 * entity followed, redraws the list and broadcasts an EventBus string so other screens refresh.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.user.OtherPersonGroupActivity;
import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.runnable.user.FocusFansRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class RecommedFriendAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<MasterEntity> masterList;
    private Resources resources;
    /**
     * Request parameters for focusPerson. The same map instance is cleared and refilled on each
     * follow, not created anew.
     */
    private Map<String, String> map = new HashMap<String, String>();

    /**
     * The list reference is kept as given, so the caller's changes to it show only after
     * notifyDataSetChanged.
     */
    public RecommedFriendAdapter(Activity mActivity, List<MasterEntity> lists) {
        this.mActivity = mActivity;
        this.masterList = lists;
        this.resources = mActivity.getResources();
    }

    @Override
    public int getCount() {
        return masterList.size();
    }

    @Override
    public MasterEntity getItem(int position) {
        return masterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be recycled. A new row is inflated, and its holder
        // is stored in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.recommed_friend_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MasterEntity masterEntity = getItem(position);
        ImageView[] groupImg = {holder.ivGroup1, holder.ivGroup2};

        // The last argument matches the two ImageView slots passed in.
        DataUtil.setSmallGroupIcon(masterEntity.getUgroupId(), groupImg, 2);

        // This division type hides the metal, bit and grade-name views. tvStarSize then shows the
        // division name instead of a star count.
        if (masterEntity.getDivisionType().equals("wudengji")) {
            holder.ivGradeMetal.setVisibility(View.GONE);
            holder.ivBit.setVisibility(View.GONE);
            holder.tvGradeName.setVisibility(View.GONE);
            holder.tvStarSize.setText(masterEntity.getDivisionName());
        } else {
            holder.ivGradeMetal.setVisibility(View.VISIBLE);
            // The badge drawable is looked up in R.mipmap using the division type value.
            holder.ivGradeMetal.setImageResource(Utility.getResId(masterEntity.getDivisionType(), R.mipmap.class));
            holder.ivBit.setVisibility(View.VISIBLE);
            // The star count gets an "X" prefix, so a star value of 3 shows as "X3".
            holder.tvStarSize.setText("X" + masterEntity.getStar());
            holder.tvGradeName.setVisibility(View.VISIBLE);
            holder.tvGradeName.setText(masterEntity.getDivisionName());
        }
        // Listeners are set again on every bind, so a recycled row acts on the current position's
        // entity rather than an old one.
        holder.llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mActivity, OtherPersonGroupActivity.class);
                // The user id is sent as a string extra under the key "userId".
                mIntent.putExtra("userId", Integer.toString(masterEntity.getID()));
                mActivity.startActivity(mIntent);
            }
        });
        holder.tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the not-followed state (0) does anything, so tapping an already followed
                // user does nothing. The toast, the count increment and the state change all
                // happen before the background request runs, without waiting for its result.
                if (masterEntity.getIfConcern() == 0) {
                    //关注

                    Toast.makeText(mActivity, resources.getString(R.string.focus_success), Toast.LENGTH_SHORT).show();
                    //更新关注数
                    SystemTempData.getInstance(mActivity).setAttention(SystemTempData.getInstance(mActivity).getAttention() + 1);
                    //执行关注

                    focusPerson(masterEntity);
                    //更改按钮状态
                    masterEntity.setIfConcern(1);
                    // Setting ifConcern to 1 and redrawing makes the block below show the followed
                    // text, colour and background.
                    notifyDataSetChanged();

                    //刷新粉丝、关注
                    EventBus.getDefault().post("guanzhu");
                }

            }
        });
        try {
            // When there is no image URL, any pending Picasso load on this recycled ImageView is
            // cancelled first. Otherwise that load could replace the default avatar later.
            if (!TextUtils.isEmpty(masterEntity.getUserImg())) {

                Picasso.with(mActivity).load(masterEntity.getUserImg()).placeholder(R.mipmap.default_user_avatar).into(holder.userIcon);
            } else {
                Picasso.with(mActivity).cancelRequest(holder.userIcon);
                holder.userIcon.setImageResource(R.mipmap.default_user_avatar);
            }

            holder.tvAuthor.setText(masterEntity.getName());
            holder.tvSummary.setText(masterEntity.getSummary());
            //关系
            if (masterEntity.getIfConcern() == 0) {
                holder.tvFocus.setText(resources.getString(R.string.focus));
                holder.tvFocus.setTextColor(mActivity.getResources().getColor(R.color.red_color));
                holder.tvFocus.setBackgroundResource(R.drawable.bg_focus);
            } else {
                holder.tvFocus.setText(resources.getString(R.string.followed));
                holder.tvFocus.setTextColor(Color.parseColor("#646464"));
                holder.tvFocus.setBackgroundResource(R.drawable.bg_focused);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.user_icon)
        CircleImageView userIcon;
        @Bind(R.id.tv_author)
        TextView tvAuthor;
        @Bind(R.id.tv_summary)
        TextView tvSummary;
        @Bind(R.id.iv_group1)
        ImageView ivGroup1;
        @Bind(R.id.iv_group2)
        ImageView ivGroup2;
        @Bind(R.id.ll_group)
        LinearLayout llGroup;
        @Bind(R.id.tv_focus)
        TextView tvFocus;
        @Bind(R.id.tv_grade_size)
        TextView tvStarSize;
        @Bind(R.id.iv_bit)
        ImageView ivBit;
        @Bind(R.id.tv_grade_name)
        TextView tvGradeName;
        @Bind(R.id.iv_grade_metal)
        ImageView ivGradeMetal;

        /**
         * Binding fills every annotated field from the row view, and this holder is then cached in
         * the row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 关注某人
     *
     * @param mUserEntity MasterEntity
     */
    private void focusPerson(MasterEntity mUserEntity) {
        // Sets owner to the target user's id, marking to "1" and token to the current session
        // token. The map is then handed to a FocusFansRunnable on the shared thread pool with a
        // null second argument.
        map.clear();
        map.put("owner", Integer.toString(mUserEntity.getID()));
        map.put("marking", "1");
        map.put("token", SystemTempData.getInstance(mActivity).getToken());
        MyApplication.getInstance().threadPool.submit(new FocusFansRunnable(map, null));
    }
}
