/*
 * Fills list rows with purchase records held as ViewPointEntity, reusing row views through a
 * ViewHolder stored in each row's tag. For every position, getView reads the entity and sets the
 * state area from getIfSuccess, the points text and background from getMoreorless, the avatar
 * through Picasso, and the plain text fields. The list is held by reference, so edits to it show
 * only after the host calls notifyDataSetChanged.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.view.CircleImageView;

/**
 * 达人观点购买记录 adapter
 */
public class BuyRecordsAdapter extends BaseAdapter {
    private Activity mActivity;

    private List<ViewPointEntity> mFriendCircleList;

    private Resources resources;

    public BuyRecordsAdapter(Activity activity, List<ViewPointEntity> friendCircleList) {
        this.mActivity = activity;
        this.mFriendCircleList = friendCircleList;
        // Resources are read once here and reused for strings and drawables in every getView.
        resources = this.mActivity.getResources();

    }

    @Override
    public int getCount() {
        return mFriendCircleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFriendCircleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Views are looked up only when a new row is inflated, and a recycled row takes its holder
        // from the tag. Every view set below is therefore written on each branch, so a recycled
        // row never keeps an earlier record's state.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.buy_record, null);

            holder.tvTargetPriceValue = (TextView) convertView.findViewById(R.id.tv_target_price_value);
            holder.tvPriceValue = (TextView) convertView.findViewById(R.id.tv_price_value);
            holder.tvTargetPriceValue = (TextView) convertView.findViewById(R.id.tv_target_price_value);
            holder.tvConfidenceName = (TextView) convertView.findViewById(R.id.confidence_name);
            // 达人名
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_userName);
            // 达人积分
            holder.tvPoint = (TextView) convertView.findViewById(R.id.tv_point);
            holder.ivForecastState = (ImageView) convertView.findViewById(R.id.iv_forecast_state);
            // Saves the layout's original state background before any record changes it. Success
            // rows restore it later, which undoes the fail image that a recycled failure row left.
            holder.defaultForecastBg = holder.ivForecastState.getBackground();
            holder.tv_read_counts = (TextView) convertView.findViewById(R.id.tv_read_counts);
            holder.pbTime = (ProgressBar) convertView.findViewById(R.id.pb_time);
            holder.rvAnswer = (RelativeLayout) convertView.findViewById(R.id.over_time_layout);

            holder.tvOverTimeInfo = (TextView) convertView.findViewById(R.id.over_time);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_dates);
            holder.tv_buy_price = (TextView) convertView.findViewById(R.id.tv_buy_price);
            holder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
            holder.llPointInfo = (LinearLayout) convertView.findViewById(R.id.ll_point_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // getIfSuccess 0 shows the pending area with its progress and text, 1 shows the state
        // image with the saved default background, and any other value shows it with the fail
        // image.
        if (mFriendCircleList.get(position).getIfSuccess() == 0) {
            holder.rvAnswer.setVisibility(View.VISIBLE);
            holder.ivForecastState.setVisibility(View.GONE);
            // The rest percent must be an integer string, for example "45" gives 45, while "45.5"
            // or an empty string throws NumberFormatException.
            holder.pbTime.setProgress(Integer.parseInt(mFriendCircleList.get(position).getRestPercent()));
            holder.tvOverTimeInfo.setText(mFriendCircleList.get(position).getRestTitle());
        } else if (mFriendCircleList.get(position).getIfSuccess() == 1) {
            holder.rvAnswer.setVisibility(View.GONE);
            holder.ivForecastState.setVisibility(View.VISIBLE);
            holder.ivForecastState.setBackgroundDrawable(holder.defaultForecastBg);
        } else {
            holder.rvAnswer.setVisibility(View.GONE);
            holder.ivForecastState.setVisibility(View.VISIBLE);
            holder.ivForecastState.setBackgroundResource(R.mipmap.fail_viewpoint);
        }

        // getMoreorless 1 gives "+" with bg_ball, and any other value gives "-" with greeen_ball.
        // Points 20 show "+20" followed by the point string.
        if (mFriendCircleList.get(position).getMoreorless() == 1) {
            holder.tvPoint.setText("+" + mFriendCircleList.get(position).getPoints() + resources.getString(R.string.point));
          holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.bg_ball));
        } else {
            holder.tvPoint.setText("-" + mFriendCircleList.get(position).getPoints() + resources.getString(R.string.point));
            holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.greeen_ball));
        }

        if (!TextUtils.isEmpty(mFriendCircleList.get(position).getUserImg())) {
            Picasso.with(mActivity).load(mFriendCircleList.get(position).getUserImg()).placeholder(R.mipmap.default_user_avatar).
                    into(holder.userIcon);
        } else {
            // Cancels any load still running for this recycled ImageView, so an earlier record's
            // avatar cannot replace the default image once it finishes.
            Picasso.with(mActivity).cancelRequest(holder.userIcon);
            holder.userIcon.setImageResource(R.mipmap.default_user_avatar);
        }


        holder.tvUserName.setText(mFriendCircleList.get(position).getUserName());
        holder.tvDate.setText(mFriendCircleList.get(position).getFixtureTime());
        holder.tvTargetPriceValue.setText(mFriendCircleList.get(position).getTargetPrice());

        holder.tv_read_counts.setText(mFriendCircleList.get(position).getPayCount());
        holder.tvConfidenceName.setText(mFriendCircleList.get(position).getConfidenceName());
        holder.tvPriceValue.setText(mFriendCircleList.get(position).getCurrentPrice());
        // The buy price is shown with a leading ￥ sign.
        holder.tv_buy_price.setText("￥"+mFriendCircleList.get(position).getDuplicationChargeFree());
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation, so getView does not search the layout on
     * each bind. getView assigns only some of these fields.
     */
    static class ViewHolder {

        TextView tvUserName;
        TextView tvPro;
        //评论总数
        TextView tvCommentSize;
        //转发总数
        TextView tvForwardSize;


        TextView tv_read_counts;

        ImageView ivViewpoint;
        TextView tvContent;
        ImageView ivDivider;
        ImageView iv_friendView;
        CircleImageView userIcon;
        TextView tvCommentForwardContent;
        TextView tvSection;
        TextView tvReadCountSize;
        TextView tvPraiseSize;
        TextView tvChargeInfo;
        //hint divider
        TextView tvBottomDivider;

        RelativeLayout rvAnswer;
        RelativeLayout rvTimeOver;
        //置信名称
        TextView tvConfidenceName;
        //达人观点价格
        TextView tvPriceValue;
        //达人观点目标价格
        TextView tvTargetPriceValue;
        TextView tvDate;
        ProgressBar pbTime;
        ImageView ivForecastState;
        /**
         * The state image's background as inflated, kept so it can be restored on rows reused
         * after a failure row.
         */
        Drawable defaultForecastBg;
        TextView tvPoint;

        TextView tvOverTimeInfo;
        TextView tv_buy_price;
        LinearLayout llPointInfo;
    }


}
