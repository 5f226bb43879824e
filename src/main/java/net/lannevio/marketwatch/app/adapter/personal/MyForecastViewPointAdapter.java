/*
 * Backs a list of posts, each row pairing a friend-circle post with the viewpoint it carries, and
 * picks one of five row layouts from the post's srcType, the viewpoint's chargeFree and its copy
 * price. getItemViewType and createTypeView apply the same tests, so Android recycles a row only
 * into a layout of its own kind. getView inflates a row once and caches its views in a ViewHolder
 * tag. It then binds prices, points, result state, counts and author details on every call, and
 * wires click handlers. Those handlers open other activities for a result on the host activity, or
 * toggle a praise in place, send it off on the app thread pool and redraw.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.common.ViewBigImageActivity;
import net.lannevio.marketwatch.app.activity.find.CommentReplyActivity;
import net.lannevio.marketwatch.app.activity.find.ForwardCommentViewPointActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.PraiseViewPointRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

/**
 * Keeps the caller's list by reference, so entries the caller changes show after
 * notifyDataSetChanged, and the praise handler edits entities inside that same list.
 */
public class MyForecastViewPointAdapter extends BaseAdapter {
    /**
     * Used as the context for inflation and Picasso, and as the activity that starts others for a
     * result, so those results come back to it.
     */
    private Activity mActivity;
    private List<FriendCircleListEntity> mFriendCircleList;
    /**
     * Fetched once in the constructor and reused for every string and drawable looked up while
     * binding rows.
     */
    private Resources resources;

    public MyForecastViewPointAdapter(Activity activity, List<FriendCircleListEntity> entities) {
        mActivity = activity;
        mFriendCircleList = entities;

        resources = mActivity.getResources();
    }

    @Override
    public int getCount() {
        Log.i("name", mFriendCircleList.size() + "");
        // Reads the live size of the shared list, so an empty list gives no rows.
        return mFriendCircleList.size();
    }

    @Override
    public FriendCircleListEntity getItem(int position) {
        return mFriendCircleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in for the id, so an id follows the slot and not the entity when the
        // list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type for each of the five layouts createTypeView can inflate: types 0 to 4.
        return 5;
    }

    /**
     * Maps a row to one of the five view types: srcType 1 gives 0 (free), 4 (free with a copy
     * price) or 1 (paid), and srcType 2 or 3 gives 2 (free) or 3 (paid), with paid meaning
     * chargeFree is not 0. These must match the layouts chosen in createTypeView and the count of
     * 5 in getViewTypeCount. Any other
     * srcType yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        // Stays -1 only for a srcType other than 1, 2 or 3, where no branch below assigns a type.
        int type = -1;

        FriendCircleListEntity friendCircleListEntity = getItem(position);

        if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 1) {
            if (friendCircleListEntity.getViewPointEntity().getChargeFree() == 0) {
                String copyPrice = friendCircleListEntity.getViewPointEntity().getDuplicationChargeFree();
                // The copy price is compared as text, so "12" gives type 4, while null, "" or
                // exactly "0" give type 0.
                type = (!TextUtils.isEmpty(copyPrice) && !"0".equals(copyPrice)) ? 4 : 0;
            } else {
                type = 1;
            }
        } else {
            if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 2 ||
                    friendCircleListEntity.getFriendCircleEntity().getSrcType() == 3) {
                if (friendCircleListEntity.getViewPointEntity().getChargeFree() == 0) {
                    type = 2;
                } else {
                    type = 3;
                }
            }
        }

        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // Declared final because the click listeners created below capture these entities and
            // read them when tapped.
            final FriendCircleListEntity friendCircleListEntity = getItem(position);
            final ViewPointEntity viewPointEntity = friendCircleListEntity.getViewPointEntity();
            final FriendCircleEntity friendCircleEntity = friendCircleListEntity.getFriendCircleEntity();
            ViewHolder holder;

            // Fields are looked up only when the view is inflated, and which ones depend on
            // chargeFree and srcType. Recycled views are reused within one view type, and the type
            // is keyed on those same values and the copy price, so a reused holder has the fields its layout
            // provides.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated against the parent without attaching, so the parent's layout params
                // apply while the list still adds the row itself.
                convertView = createTypeView(friendCircleListEntity, parent);

                if (viewPointEntity.getChargeFree() == 0) {
                    //普通观点
                    if (friendCircleEntity.getSrcType() != 1) {
                        // Only forward rows (srcType 2 or 3) have the forwarded-text view in their
                        // layout.
                        holder.tvCommentForwardContent = (TextView) convertView.findViewById(R.id.tv_comment_forward_content);
                    }
                    if (!TextUtils.isEmpty(friendCircleListEntity.getViewPointEntity().getDuplicationChargeFree()) && !"0".equals(friendCircleListEntity.getViewPointEntity().getDuplicationChargeFree())) {
                        // The price and buy-count views exist only in the copy-price layout, which
                        // is the one getItemViewType maps to type 4.
                        holder.tvCopyChargeFree = (TextView) convertView.findViewById(R.id.tv_price);
                        holder.tvBuyCount = (TextView) convertView.findViewById(R.id.tv_buy_count);
                    }

                    holder.ivViewpoint = (ImageView) convertView.findViewById(R.id.iv_viewpoint);

                    // Set again during binding below, where the image URL is also loaded.
                    if (TextUtils.isEmpty(viewPointEntity.getViewImg())) {
                        holder.ivViewpoint.setVisibility(View.GONE);
                    } else {
                        holder.ivViewpoint.setVisibility(View.VISIBLE);
                    }
                    holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                    holder.tvPriceValue = (TextView) convertView.findViewById(R.id.tv_price_value);
                    holder.tvTargetPriceValue = (TextView) convertView.findViewById(R.id.tv_target_price_value);
                    holder.tvConfidenceName = (TextView) convertView.findViewById(R.id.confidence_name);
                    holder.tvPoint = (TextView) convertView.findViewById(R.id.tv_point);
                    holder.ivForecastState = (ImageView) convertView.findViewById(R.id.iv_forecast_state);
                    holder.over_yjhour = (RelativeLayout) convertView.findViewById(R.id.over_yjhour);
                    holder.tv_times = (TextView) convertView.findViewById(R.id.tv_times);
                    holder.iv_dkby = (ImageView) convertView.findViewById(R.id.iv_dkby);

                } else {
                    //块内容观点
                    holder.tvPriceValue = (TextView) convertView.findViewById(R.id.tv_price_value);
                    if (friendCircleEntity.getSrcType() == 1) {
                        // A paid row with srcType 1 shows a read count. Paid forward rows instead
                        // show charge text and the @name content.
                        holder.tvReadCountSize = (TextView) convertView.findViewById(R.id.tv_read_count_size);
                    } else {
                        holder.tvCommentForwardContent = (TextView) convertView.findViewById(R.id.tv_comment_forward_content);
                        holder.tvChargeInfo = (TextView) convertView.findViewById(R.id.tv_charge_info);
                        holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                    }
                }

                // These ids are looked up in every layout. An id the inflated layout lacks leaves
                // its field null.
                holder.wrs_img = (ImageView) convertView.findViewById(R.id.wrs_img);
                holder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_userName);
                holder.ivGroup1 = (ImageView) convertView.findViewById(R.id.iv_group1);
                holder.ivGroup2 = (ImageView) convertView.findViewById(R.id.iv_group2);
                holder.ivGroup3 = (ImageView) convertView.findViewById(R.id.iv_group3);
                holder.ivGroup4 = (ImageView) convertView.findViewById(R.id.iv_group4);
                holder.tv_pbmc = (TextView) convertView.findViewById(R.id.tv_pbmc);
                holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read_counts);
                holder.ivGradeMetal = (ImageView) convertView.findViewById(R.id.iv_grade_metal);
                holder.tvGradeName = (TextView) convertView.findViewById(R.id.tv_grade_name);
                holder.ivBit = (ImageView) convertView.findViewById(R.id.iv_bit);
                holder.tvStarSize = (TextView) convertView.findViewById(R.id.tv_grade_size);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.ivDivider = (ImageView) convertView.findViewById(R.id.iv_divider);
                holder.tvPro = (TextView) convertView.findViewById(R.id.tv_pro);
                holder.rvTimeOver = (RelativeLayout) convertView.findViewById(R.id.over_time_layout);
                holder.tvOverTimeInfo = (TextView) convertView.findViewById(R.id.over_time);
                holder.pbTime = (ProgressBar) convertView.findViewById(R.id.pb_time);
                holder.llForward = (LinearLayout) convertView.findViewById(R.id.ll_forward);
                holder.llComment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
                holder.llPraise = (LinearLayout) convertView.findViewById(R.id.ll_praise);
                holder.ivPraise = (ImageView) convertView.findViewById(R.id.iv_praise);
                holder.tvCommentSize = (TextView) convertView.findViewById(R.id.tv_comment_size);
                holder.tvPraiseSize = (TextView) convertView.findViewById(R.id.tv_praise_size);
                holder.tvForwardSize = (TextView) convertView.findViewById(R.id.tv_forward_size);
                holder.llBottomOperation = (LinearLayout) convertView.findViewById(R.id.ll_bottom_operation);
                holder.llPointInfo = (LinearLayout) convertView.findViewById(R.id.ll_point_info);
                holder.tvBottomDivider = (TextView) convertView.findViewById(R.id.tv__bottom_divider);

                // Storing the holder on the view lets a recycled row skip all the lookups above.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (viewPointEntity.getChargeFree() == 0) {
                //普通观点
                if (friendCircleEntity.getSrcType() == 1) {
                    if (!TextUtils.isEmpty(viewPointEntity.getSummary())) {
                        holder.tvContent.setVisibility(View.VISIBLE);
                        holder.tvContent.setText(viewPointEntity.getSummary());
                        holder.ivDivider.setVisibility(View.VISIBLE);

                        // The cast requires the image's parent to be a RelativeLayout. Any other
                        // parent throws, and the outer catch takes it.
                        RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.ivViewpoint.getLayoutParams();

                        ivViewPointParams.topMargin = ScreenUtils.dp2px(mActivity, 4);

                        holder.ivViewpoint.setLayoutParams(ivViewPointParams);
                    } else {
                        holder.tvContent.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(viewPointEntity.getViewImg())) {
                            holder.ivDivider.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivDivider.setVisibility(View.VISIBLE);
                        }

                        RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.ivViewpoint.getLayoutParams();

                        ivViewPointParams.topMargin = ScreenUtils.dp2px(mActivity, 10);

                        holder.ivViewpoint.setLayoutParams(ivViewPointParams);
                    }
                    // For rows with a copy price, the buy-count text is the read title and the
                    // price gets a yen sign, so "12" shows as "￥12".
                    if (!TextUtils.isEmpty(friendCircleListEntity.getViewPointEntity().getDuplicationChargeFree()) && !"0".equals(friendCircleListEntity.getViewPointEntity().getDuplicationChargeFree())) {
                        try {
                            holder.tvBuyCount.setText(friendCircleListEntity.getViewPointEntity().getReadTitle());
                            holder.tvCopyChargeFree.setText("￥" + friendCircleListEntity.getViewPointEntity().getDuplicationChargeFree());

                        } catch (Exception e) {
                            // A failure here is only logged, so the rest of the row still binds.
                            Log.e("buyCount", holder.tvBuyCount + "-------->" + friendCircleListEntity.getViewPointEntity().toString() + "---->" + friendCircleListEntity.getViewPointEntity().getReadTitle());

                        }
                    }
                } else {
                    // The @name is wrapped in a blue font tag and put through Html.fromHtml, so
                    // markup in the name or the summary is interpreted. When the name is empty,
                    // the summary alone is shown as plain text.
                    if (!TextUtils.isEmpty(viewPointEntity.getSummary()) && !TextUtils.isEmpty(viewPointEntity.getUserName())) {
                        holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName() + "</font> " + viewPointEntity.getSummary()));
                    } else if (!TextUtils.isEmpty(viewPointEntity.getUserName())) {
                        holder.tvContent.setText(Html.fromHtml("<font color='blue'>" + "@" + viewPointEntity.getUserName() + "</font>"));
                    } else {
                        holder.tvContent.setText(viewPointEntity.getSummary());
                    }
                    // The addition is parsed as HTML when present. It is hidden when empty, so a
                    // recycled row never keeps the previous post's text.
                    if (TextUtils.isEmpty(friendCircleEntity.getAddition())) {
                        holder.tvCommentForwardContent.setVisibility(View.GONE);
                    } else {
                        holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
                        holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
                    }
                }

                // Picasso shows the placeholder until the URL loads. Tapping the image opens
                // ViewBigImageActivity with the same URL under "imgUrl".
                if (!TextUtils.isEmpty(viewPointEntity.getViewImg())) {
                    holder.ivViewpoint.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity).load(viewPointEntity.getViewImg()).placeholder(R.mipmap.no_picture).into(holder.ivViewpoint);
                    holder.ivViewpoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(mActivity, ViewBigImageActivity.class);
                            mIntent.putExtra("imgUrl", viewPointEntity.getViewImg());
                            mActivity.startActivity(mIntent);
                        }
                    });

                    // Forward rows get a 10dp gap under the content when an image follows, and 0dp
                    // when none does. Both cases set the margin because a recycled row may carry
                    // either one.
                    if (friendCircleEntity.getSrcType() != 1) {
                        RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.tvContent.getLayoutParams();

                        ivViewPointParams.bottomMargin = ScreenUtils.dp2px(mActivity, 10);

                        holder.tvContent.setLayoutParams(ivViewPointParams);
                    }

                } else {
                    holder.ivViewpoint.setVisibility(View.GONE);

                    if (friendCircleEntity.getSrcType() != 1) {
                        RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.tvContent.getLayoutParams();

                        ivViewPointParams.bottomMargin = ScreenUtils.dp2px(mActivity, 0);

                        holder.tvContent.setLayoutParams(ivViewPointParams);
                    }
                }

                holder.tvPriceValue.setText(viewPointEntity.getCurrentPrice());
                holder.tvTargetPriceValue.setText(viewPointEntity.getTargetPrice());
                // A moreorless of 1 uses the bg_ball background and a "+" before the points; any
                // other value uses greeen_ball and "-". With 5 points the first case reads "+5"
                // followed by the point string.
                if (viewPointEntity.getMoreorless() == 1) {
                    // A viewpoint whose type is "1" hides the target price and shows the iv_dkby
                    // icon. The points text becomes the first two characters of the see_more_text
                    // string (see_less_text in the other branch).
                    if (viewPointEntity.getType().equals("1")) {
                        holder.tvTargetPriceValue.setText("");
                        holder.iv_dkby.setVisibility(View.VISIBLE);
                        holder.tvTargetPriceValue.setVisibility(View.GONE);
                        holder.iv_dkby.setBackgroundResource(R.mipmap.duokanduo);
                        holder.tvPoint.setText(resources.getString(R.string.see_more_text).substring(0, 2));
                    } else {
                        holder.tvTargetPriceValue.setBackground(null);
                        holder.iv_dkby.setVisibility(View.GONE);
                        holder.tvTargetPriceValue.setVisibility(View.VISIBLE);
                        holder.tvTargetPriceValue.setText(viewPointEntity.getTargetPrice());
                        holder.tvPoint.setText("+" + viewPointEntity.getPoints() + resources.getString(R.string.point));
                    }
                    holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.bg_ball));

                } else {
                    if (viewPointEntity.getType().equals("1")) {
                        holder.tvTargetPriceValue.setText("");
                        holder.iv_dkby.setVisibility(View.VISIBLE);
                        holder.tvTargetPriceValue.setVisibility(View.GONE);
                        holder.iv_dkby.setBackgroundResource(R.mipmap.shaokankong);
                        holder.tvPoint.setText(resources.getString(R.string.see_less_text).substring(0, 2));

                    } else {
                        holder.tvTargetPriceValue.setBackground(null);
                        holder.iv_dkby.setVisibility(View.GONE);
                        holder.tvTargetPriceValue.setVisibility(View.VISIBLE);
                        holder.tvPoint.setText("-" + viewPointEntity.getPoints() + resources.getString(R.string.point));
                    }
                    holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.greeen_ball));
                }
                holder.tvConfidenceName.setText(viewPointEntity.getConfidence());
            } else {
                // Binding for paid rows.
                if (friendCircleEntity.getSrcType() == 1) {
                    holder.tvReadCountSize.setText(viewPointEntity.getPayCount());
                    // The inflation branch for srcType 1 paid rows never sets this field, and the
                    // charge text set further down needs it.
                    holder.tvChargeInfo = (TextView) convertView.findViewById(R.id.tv_charge_info);
                } else {
                    // Paid forward rows show only the @name, never the summary. The charge line is
                    // built from parts: with a chargeFree of 10 it reads need_pay, then "10", then
                    // can_see.
                    holder.tvContent.setText(Html.fromHtml("<font color='blue'>" + "@" + viewPointEntity.getUserName() + "</font>"));
                    holder.tvChargeInfo.setText(resources.getString(R.string.need_pay) + viewPointEntity.getChargeFree() + resources.getString(R.string.can_see));
                    if (TextUtils.isEmpty(friendCircleEntity.getAddition())) {
                        holder.tvCommentForwardContent.setVisibility(View.GONE);
                    } else {
                        holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
                        holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
                    }
                }
                // Every paid layout binds the current price, but not the target price.
                holder.tvPriceValue.setText(viewPointEntity.getCurrentPrice());
            }

            // An ifSuccess of 0 shows the remaining-time bar: restTitle as the label and
            // restPercent as the progress, so "40" fills 40. A value that is not an integer
            // throws, and the outer catch ends binding for the row.
            if (viewPointEntity.getIfSuccess() == 0) {
                // The forecast-state icon and the validity block are bound only in free rows, so
                // the chargeFree check guards every access to them.
                if (viewPointEntity.getChargeFree() == 0) {
                    holder.ivForecastState.setVisibility(View.GONE);
                    holder.over_yjhour.setVisibility(View.GONE);
                }
                holder.rvTimeOver.setVisibility(View.VISIBLE);
                holder.tvOverTimeInfo.setText(viewPointEntity.getRestTitle());
                holder.pbTime.setProgress(Integer.parseInt(viewPointEntity.getRestPercent()));
            } else if (viewPointEntity.getIfSuccess() == 1) {
                if (viewPointEntity.getChargeFree() == 0) {
                    holder.ivForecastState.setVisibility(View.VISIBLE);
                    holder.ivForecastState.setImageResource(R.mipmap.success_viewpoint);
                    holder.over_yjhour.setVisibility(View.VISIBLE);
                    holder.tv_times.setText(viewPointEntity.getValidity());
                }
                holder.rvTimeOver.setVisibility(View.GONE);
            } else {
                holder.rvTimeOver.setVisibility(View.GONE);
                if (viewPointEntity.getChargeFree() == 0) {
                    holder.ivForecastState.setVisibility(View.VISIBLE);
                    holder.ivForecastState.setImageResource(R.mipmap.fail_viewpoint);
                    holder.over_yjhour.setVisibility(View.VISIBLE);
                    holder.tv_times.setText(viewPointEntity.getValidity());
                }
            }

            if (viewPointEntity.getChargeFree() == 0) {
                // Free rows finish with the confidence name in the confidence field.
                holder.tvConfidenceName.setText(viewPointEntity.getConfidenceName());
            } else {
                // Only paid rows that are not forwards get the pay count and the
                // viewpoint_need_pay message here. Forwarded paid rows were given their charge
                // text earlier.
                if (viewPointEntity.getChargeFree() != 0 && (friendCircleEntity.getSrcType() != 2 &&
                        friendCircleEntity.getSrcType() != 3)) {
                    if (!TextUtils.isEmpty(viewPointEntity.getPayCount())) {
                        holder.tvReadCountSize.setText(viewPointEntity.getPayCount());
                    }
                    holder.tvChargeInfo.setText(resources.getString(R.string.viewpoint_need_pay) + viewPointEntity.getChargeFree() + resources.getString(R.string.to_see));
                }
            }

            // A state of 2 shows wrs_img. INVISIBLE keeps the icon's space in the layout, so the
            // row does not shift.
            if (viewPointEntity.getState() == 2) {
                holder.wrs_img.setVisibility(View.VISIBLE);
            } else {
                holder.wrs_img.setVisibility(View.INVISIBLE);
            }

            // The read count shows the pay count when the copy price parses above zero, so "5"
            // shows pay count and "0" shows views. A missing price shows views. A price that is
            // not an integer, such as "1.5", throws.
            if (!TextUtils.isEmpty(viewPointEntity.getDuplicationChargeFree())) {
                Log.i("temp", viewPointEntity.getDuplicationChargeFree() + "  ");
                if (Integer.valueOf(viewPointEntity.getDuplicationChargeFree()) > 0) {
                    holder.tv_read.setText(viewPointEntity.getPayCount());
                } else {
                    holder.tv_read.setText(viewPointEntity.getPvCount());
                }
            } else {
                holder.tv_read.setText(viewPointEntity.getPvCount());
            }
            holder.tvPro.setText(viewPointEntity.getShowProdKeyName());

            // The forward field shows the viewpoint's rewardCount.
            holder.tvCommentSize.setText(Integer.toString(viewPointEntity.getCommentCount()));
            holder.tvPraiseSize.setText(Integer.toString(viewPointEntity.getPraiseCount()));
            holder.tvForwardSize.setText(Integer.toString(viewPointEntity.getRewardCount()));

            // Tapping the avatar opens the author's personal page with the user id, the name and
            // the friend-moment type. Tapping the name below passes no name.
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mActivity, PersonalPageActivity.class);
                    mIntent.putExtra("userId", friendCircleEntity.getFriendCircleUserId());
                    mIntent.putExtra("userName", friendCircleEntity.getFriendCircleUserName());
                    mIntent.putExtra("friendType", ConstantStr.FRIEND_MOMENT);
                    mActivity.startActivityForResult(mIntent, ConstantStr.FRIEND_MOMENT_REQUEST_CODE);
                }
            });
            holder.tvUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mActivity, PersonalPageActivity.class);
                    mIntent.putExtra("userId", friendCircleEntity.getFriendCircleUserId());
                    mIntent.putExtra("friendType", ConstantStr.FRIEND_MOMENT);
                    mActivity.startActivityForResult(mIntent, ConstantStr.FRIEND_MOMENT_REQUEST_CODE);
                }
            });
            // Cancelling first stops a pending load, started for the row this view showed before,
            // from replacing the default avatar.
            if (!TextUtils.isEmpty(friendCircleEntity.getFriendCircleUserImg())) {
                Picasso.with(mActivity).load(friendCircleEntity.getFriendCircleUserImg()).placeholder(R.mipmap.default_user_avatar).into(holder.userIcon);
            } else {
                Picasso.with(mActivity).cancelRequest(holder.userIcon);
                holder.userIcon.setImageResource(R.mipmap.default_user_avatar);
            }


            // All four group slots go to DataUtil together with the post's group ids and the count
            // 4.
            ImageView[] groupImg = {holder.ivGroup1, holder.ivGroup2, holder.ivGroup3, holder.ivGroup4};
            DataUtil.setSmallGroupIcon(friendCircleEntity.getUgroupId(), groupImg, 4);

            // The group name is written only when the first group id is non-empty, and only the
            // first name in the list is used.
            if (!TextUtils.isEmpty(friendCircleEntity.getUgroupId()[0])) {
                if (friendCircleEntity.getFriendCircleUgroupName() != null) {

                    holder.tv_pbmc.setText(friendCircleEntity.getFriendCircleUgroupName().get(0));
                } else {
                    holder.tv_pbmc.setText("");
                }
            }

            // The division type "wudengji" hides the grade icon, the bit and the grade name, and
            // puts the division name in the star field. Any other type looks up a mipmap by that
            // name and shows the star count, e.g. 3 as "X3".
            if (friendCircleEntity.getDivisionType().equals("wudengji")) {
                holder.ivGradeMetal.setVisibility(View.GONE);
                holder.ivBit.setVisibility(View.GONE);
                holder.tvGradeName.setVisibility(View.GONE);
                holder.tvStarSize.setText(friendCircleEntity.getDivisionName());
            } else {
                holder.ivGradeMetal.setVisibility(View.VISIBLE);
                holder.ivGradeMetal.setImageResource(Utility.getResId(friendCircleEntity.getDivisionType(), R.mipmap.class));
                holder.ivBit.setVisibility(View.VISIBLE);
                holder.tvStarSize.setText("X" + friendCircleEntity.getStar());
                holder.tvGradeName.setVisibility(View.VISIBLE);
                holder.tvGradeName.setText(friendCircleEntity.getDivisionName());

            }

            holder.tvDate.setText(viewPointEntity.getDate());
            holder.tvUserName.setText(friendCircleEntity.getFriendCircleUserName());
            Log.i("name", friendCircleEntity.getFriendCircleUserName());
            // The praise icon follows ifPraise, which the praise handler below flips locally.
            if (viewPointEntity.getIfPraise() == 0) {
                holder.ivPraise.setImageResource(R.mipmap.htlike);
            } else {
                holder.ivPraise.setImageResource(R.mipmap.likered);
            }

            // Forwarding needs a token; without one the login popup is shown. A viewpoint already
            // forwarded only shows a toast. Otherwise ForwardCommentViewPointActivity opens with
            // srcType "1", operationType "0" and this row's position, under request code 4.
            holder.llForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(SystemTempData.getInstance(mActivity).getToken())) {
                        LoginPopupWindow.getInstance(mActivity);
                    } else {
                        if (viewPointEntity.getIfForward() == 0) {
                            Intent mIntent = new Intent(mActivity, ForwardCommentViewPointActivity.class);
                            mIntent.putExtra("srcType", "1");
                            mIntent.putExtra("srcId", Integer.toString(viewPointEntity.getID()));
                            mIntent.putExtra("operationType", "0");
                            mIntent.putExtra(ConstantStr.POSITION, position);
                            mIntent.putExtra("friendCircleId", friendCircleEntity.getFriendCircleId());
                            mIntent.putExtra("isFriendType", true);
                            mIntent.putExtra(ConstantStr.FORWARD_TYPE, ConstantStr.FRIEND_COMMENT_FORWARD_TYPE);
                            mActivity.startActivityForResult(mIntent, 4);
                        } else {
                            Toast.makeText(mActivity, resources.getString(R.string.forward_yet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


            // Commenting does not check the token here. It opens CommentReplyActivity with srcType
            // "3", operationType "1" and the row position, under COMMENT_REQUEST_CODE.
            holder.llComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mActivity, CommentReplyActivity.class);
                    mIntent.putExtra("srcType", "3");
                    mIntent.putExtra("srcId", Integer.toString(viewPointEntity.getID()));
                    mIntent.putExtra("operationType", "1");
                    mIntent.putExtra(ConstantStr.POSITION, position);
                    mIntent.putExtra("friendCircleId", friendCircleEntity.getFriendCircleId());
                    mIntent.putExtra("isFriendType", true);
                    mActivity.startActivityForResult(mIntent, ConstantStr.COMMENT_REQUEST_CODE);
                }
            });

            // Praising needs a token; without one the login popup opens and nothing else runs.
            holder.llPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(SystemTempData.getInstance(mActivity).getToken())) {
                        LoginPopupWindow.getInstance(mActivity);
                        return;
                    }
                    Map<String, String> map = new HashMap<>();

                    map.put("srcType", "1");
                    // The source id comes from the friend-circle post's srcId, while the toggle
                    // below changes the viewpoint entity.
                    map.put("srcId", Integer.toString(friendCircleEntity.getSrcId()));
                    //　如果未点赞则传参１代表点赞,　否则传０代表取消赞
                    map.put("marking", Integer.toString(viewPointEntity.getIfPraise() == 0 ? 1 : 0));
                    map.put("token", SystemTempData.getInstance(mActivity).getToken());
                    map.put("friendCircleId", Integer.toString(friendCircleEntity.getFriendCircleId()));

                    map.put("type", Boolean.toString(true));

                    // The request runs on the application thread pool, and the local state below
                    // changes at once without waiting for its result.
                    MyApplication.getInstance().threadPool.submit(new PraiseViewPointRunnable(map, null));

                    // The tap toggles the praise locally. With 7 praises and none from this user,
                    // a tap gives 8 with ifPraise 1; a second tap brings back 7 and 0.
                    if (viewPointEntity.getIfPraise() == 0) {
                        viewPointEntity.setPraiseCount(viewPointEntity.getPraiseCount() + 1);
                        viewPointEntity.setIfPraise(1);
                    } else {
                        viewPointEntity.setPraiseCount(viewPointEntity.getPraiseCount() - 1);
                        viewPointEntity.setIfPraise(0);
                    }

                    // Redraws the list so the new count and icon show, since they were written
                    // into the shared entity.
                    notifyDataSetChanged();

                    // Only srcType 1 posts broadcast the new praise state on the default EventBus,
                    // as a map keyed by update_friend_moment with the viewpoint id, flag and
                    // count.
                    if (friendCircleEntity.getSrcType() == 1) {
                        Map<String, String> friendMap = new HashMap<>();
                        friendMap.put("update_friend_moment", "update_viewpoint_praise_data");
                        friendMap.put("praiseId", Integer.toString(viewPointEntity.getID()));
                        friendMap.put("ifPraise", Integer.toString(viewPointEntity.getIfPraise()));
                        friendMap.put("praiseCount", Integer.toString(viewPointEntity.getPraiseCount()));
                        EventBus.getDefault().post(friendMap);
                    }
                }
            });

        } catch (Exception e) {
        }
        // Any exception while binding is dropped, and the view is returned as far as it got. When
        // createTypeView inflated nothing, as for a srcType outside 1 to 3, the value returned is
        // null.
        return convertView;
    }

    /**
     * Picks the layout with the same tests as getItemViewType: the copy-price layout for type 4,
     * the image layout for 0, the paid layout for 1, and the two forward layouts for 2 and 3. The
     * two methods must change together. Any other srcType leaves the result null.
     */
    private View createTypeView(FriendCircleListEntity friendCircleListEntity, ViewGroup parent) {
        View view = null;

        if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 1) {
            if (friendCircleListEntity.getViewPointEntity().getChargeFree() == 0) {
                //有图片内容的观点
                if (!TextUtils.isEmpty(friendCircleListEntity.getViewPointEntity().getDuplicationChargeFree()) && !"0".equals(friendCircleListEntity.getViewPointEntity().getDuplicationChargeFree())) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.my_viewpoint_charge_with_img_content_item, parent, false);
                } else {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.myview_point_with_img_content_item, parent, false);
                }

            } else {
                //块内容
                view = LayoutInflater.from(mActivity).inflate(R.layout.mycharge_view_point_content_item, parent, false);
            }
        } else {
            if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 2 ||
                    friendCircleListEntity.getFriendCircleEntity().getSrcType() == 3) {
                if (friendCircleListEntity.getViewPointEntity().getChargeFree() == 0) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.myforward_comment_viewpoint_content_item, parent, false);
                } else {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.forward_comment_charge_viewpoint_content_item, parent, false);
                }

            }
        }

        return view;
    }

    /**
     * Which fields are filled depends on the layout the row was inflated with. getView looks
     * fields up only when inflating, so a view is reused only with rows of its own type.
     */
    static class ViewHolder {
        TextView tvUserName;
        TextView tvPriceValue;
        TextView tvTargetPriceValue;
        TextView tvContent;
        TextView tvConfidenceName;
        TextView tvDate;
        TextView tvStarSize;
        ImageView ivGroup1;
        ImageView ivGroup2;
        ImageView ivGroup3;
        ImageView ivGroup4;
        ImageView ivGradeMetal;
        ImageView ivForecastState;
        TextView tvPraiseSize;
        TextView tvForwardSize;
        TextView tvCommentSize;
        TextView tvGradeName;
        TextView tvChargeInfo;
        TextView tvReadCountSize;
        TextView tvPoint;
        CircleImageView userIcon;
        ProgressBar pbTime;
        TextView tvOverTimeInfo;
        TextView tvCommentForwardContent;
        ImageView ivPraise;
        LinearLayout llForward;
        LinearLayout llPraise;
        LinearLayout llComment;
        RelativeLayout rvTimeOver;
        ImageView ivBit;
        ImageView ivDivider;
        LinearLayout llPointInfo;
        ImageView ivViewpoint;

        TextView tv_pbmc;
        ImageView wrs_img;
        TextView tvBottomDivider;
        TextView tvCopyChargeFree;
        LinearLayout llBottomOperation;

        TextView tvPro;
        TextView tv_read;

        RelativeLayout over_yjhour;
        TextView tv_times;
        TextView tvBuyCount;
        ImageView iv_dkby;
    }
}
