/*
 * Binds a list of friend-circle entries, each pairing a circle post with a viewpoint, into
 * ListView rows. getItemViewType sorts each entry into one of four kinds. The kind depends on the
 * post's srcType (1, or 2 and 3) and on whether the viewpoint's chargeFree is zero, and
 * createTypeView inflates the layout for that kind. It picks a search variant of the layout when
 * the adapter was built with isNoBottom true. getView looks up the layout's views once into a
 * ViewHolder kept as the row tag, then on every call rebinds text, images, visibility, margins and
 * click listeners from the current entry. The click listeners open other screens, or send a praise
 * request and change the viewpoint in the list before redrawing.
 */
package net.lannevio.marketwatch.app.adapter.find;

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
import net.lannevio.marketwatch.app.activity.message.DaShangActivity;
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
 * 朋友圈适配器
 */
public class FriendMomentAdapter extends BaseAdapter {


    /**
     * Used for inflating, Picasso loads, string and drawable lookups, and as the activity that
     * starts every screen opened from a row, so results from startActivityForResult come back to
     * it.
     */
    private Activity mActivity;
    /**
     * Read by getCount and getItem on each layout pass. The praise click changes viewpoint objects
     * inside it directly, and notifyDataSetChanged(List) swaps it for another list.
     */
    private List<FriendCircleListEntity> mFriendCircleList;
    /**
     * When true, createTypeView inflates the search layouts and getView hides the bottom divider
     * and operation bar.
     */
    private boolean ismNoBottom;
    /**
     * Fetched once in the constructor so getView and the click listeners need not ask the activity
     * for resources on every row.
     */
    private Resources resources;

    /**
     * Keeps the list reference passed in, so later changes the caller makes to that list appear
     * once the adapter is notified.
     */
    public FriendMomentAdapter(Activity activity, List<FriendCircleListEntity> friendCircleList, boolean isNoBottom) {
        this.mActivity = activity;
        this.mFriendCircleList = friendCircleList;
        this.ismNoBottom = isNoBottom;
        resources = mActivity.getResources();
    }

    @Override
    public int getCount() {
        return mFriendCircleList.size();
    }

    @Override
    public FriendCircleListEntity getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; getView and
        // getItemViewType both go through here.
        return mFriendCircleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it moves when entries are inserted or removed and does not
        // identify a post across refreshes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Everything that binds a row sits inside this try, so an exception at any step ends
        // binding for that row at that point.
        try {
            final ViewHolder holder;
            FriendCircleListEntity friendCircleListEntity = getItem(position);
            final ViewPointEntity viewPointEntity = friendCircleListEntity.getViewPointEntity();
            final FriendCircleEntity friendCircleEntity = friendCircleListEntity.getFriendCircleEntity();
            // Views are looked up only when a new row is inflated. A recycled row reuses the
            // holder from its tag, because getItemViewType hands back only a convertView of the
            // same kind.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflates one of eight layouts from srcType, chargeFree and ismNoBottom. Which
                // holder fields can be filled depends on that layout.
                convertView = createTypeView(friendCircleListEntity);
                // A chargeFree of 0 marks a free viewpoint whose layout carries the image, target
                // price, direction, confidence and forecast views. Those fields stay null in the
                // holder of a charged row.
                if (viewPointEntity.getChargeFree()==0){
                    // The forward or comment text view exists only in the srcType 2 and 3 layouts.
                    // For srcType 1 this field stays null, and the later code reads it only when
                    // srcType is not 1.
                    if (friendCircleEntity.getSrcType()!=1)
                    holder.tvCommentForwardContent= (TextView) convertView.findViewById(R.id.tv_comment_forward_content);
                    holder.ivViewpoint= (ImageView) convertView.findViewById(R.id.iv_viewpoint);
                    // Sets the first visibility of the image from whether the viewpoint has an
                    // image URL. Each later bind sets it again in the image block further down.
                    if (TextUtils.isEmpty(viewPointEntity.getViewImg())){
                        holder.ivViewpoint.setVisibility(View.GONE);
                    }
                    else{
                        holder.ivViewpoint.setVisibility(View.VISIBLE);
                    }
                    holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                    holder.tvTargetPriceValue = (TextView) convertView.findViewById(R.id.tv_target_price_value);
                    holder.iv_dkby = (ImageView) convertView.findViewById(R.id.iv_dkby);
                    holder.tvConfidenceName = (TextView) convertView.findViewById(R.id.confidence_name);
                    holder.tvPoint = (TextView) convertView.findViewById(R.id.tv_point);
                    holder.ivForecastState= (ImageView) convertView.findViewById(R.id.iv_forecast_state);
                    holder.tv_ll = (TextView) convertView.findViewById(R.id.tv_lll);
                    holder.over_yjhour= (RelativeLayout) convertView.findViewById(R.id.over_yjhour);
                    holder.tv_times = (TextView) convertView.findViewById(R.id.tv_times);
                }
                else {
                    // Charged layouts show a purchase count and a pay-to-see message in place of
                    // the price and forecast details.
                    holder.tvReadCountSize= (TextView) convertView.findViewById(R.id.tv_read_count_size);
                    if (friendCircleEntity.getSrcType()!=1)
                    holder.tvCommentForwardContent= (TextView) convertView.findViewById(R.id.tv_comment_forward_content);
                    holder.tvChargeInfo= (TextView) convertView.findViewById(R.id.tv_charge_info);
                    holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                }
                // Views shared by all four layouts, looked up whatever the kind.
                holder.tvPriceValue = (TextView) convertView.findViewById(R.id.tv_price_value);
                holder.wrs_img= (ImageView) convertView.findViewById(R.id.wrs_img);
                holder.tv_read= (TextView)convertView.findViewById(R.id.tv_read_counts);
                holder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_userName);
                holder.ivGroup1 = (ImageView) convertView.findViewById(R.id.iv_group1);
                holder.ivGroup2 = (ImageView) convertView.findViewById(R.id.iv_group2);
                holder.ivGroup3 = (ImageView) convertView.findViewById(R.id.iv_group3);
                holder.ivGroup4 = (ImageView) convertView.findViewById(R.id.iv_group4);
                holder.tv_pbmc= (TextView) convertView.findViewById(R.id.tv_pbmc);
                holder.ivGradeMetal= (ImageView) convertView.findViewById(R.id.iv_grade_metal);
                holder.tvGradeName = (TextView) convertView.findViewById(R.id.tv_grade_name);
                holder.ivBit = (ImageView) convertView.findViewById(R.id.iv_bit);
                holder.tvStarSize = (TextView) convertView.findViewById(R.id.tv_grade_size);
                holder.ivDivider = (ImageView) convertView.findViewById(R.id.iv_divider);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvPro= (TextView) convertView.findViewById(R.id.tv_pro);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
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
                holder.tv_read_counts= (TextView) convertView.findViewById(R.id.tv_read_counts);
                // Storing the holder on the row is what lets the else branch below skip all the
                // findViewById calls when the row is recycled.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new listener is set on every bind so the post it captures belongs to the row now
            // on screen, not to the entry the recycled view showed before.
            holder.userIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                // Tapping your own avatar shows a toast. Tapping any other user's avatar opens
                // their personal page for a result, with the request code
                // FRIEND_MOMENT_REQUEST_CODE.
                if (friendCircleEntity.getFriendCircleUserId()==SystemTempData.getInstance(mActivity).getID()){
                    Toast.makeText(mActivity, resources.getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                }else {
                    Log.i("point",""+friendCircleEntity.getFriendCircleUserId());
                    Intent mIntent = new Intent(mActivity, PersonalPageActivity.class);
                    mIntent.putExtra("userId", friendCircleEntity.getFriendCircleUserId());
                    mIntent.putExtra("userName", friendCircleEntity.getFriendCircleUserName());
                    mIntent.putExtra("friendType", ConstantStr.FRIEND_MOMENT);
                    mActivity.startActivityForResult(mIntent, ConstantStr.FRIEND_MOMENT_REQUEST_CODE);
                }}
            });
            // A viewpoint state of 2 shows the wrs_img marker. For other states it is made
            // INVISIBLE rather than GONE, so it still takes up its space in the layout.
            if(viewPointEntity.getState()==2){
                holder.wrs_img.setVisibility(View.VISIBLE);
            }
            else {
                holder.wrs_img.setVisibility(View.INVISIBLE);
            }
            // The avatar loads through Picasso with the default avatar as placeholder while the
            // image arrives.
            if (!TextUtils.isEmpty(friendCircleEntity.getFriendCircleUserImg())) {
                Picasso.with(mActivity).load(friendCircleEntity.getFriendCircleUserImg()).placeholder(R.mipmap.default_user_avatar).into(holder.userIcon);
            } else {
                // The pending Picasso request is cancelled first, so a load started for the row's
                // earlier entry cannot replace the default avatar set next.
                Picasso.with(mActivity).cancelRequest(holder.userIcon);
                holder.userIcon.setImageResource(R.mipmap.default_user_avatar);
            }
            // Hands the four small group icon views to DataUtil.setSmallGroupIcon with a count of
            // 4 to match the array.
            ImageView[] groupImg = {holder.ivGroup1, holder.ivGroup2, holder.ivGroup3, holder.ivGroup4};
            DataUtil.setSmallGroupIcon(friendCircleEntity.getUgroupId(), groupImg, 4);
            // Assumes getUgroupId() has at least one element. When the first group ID is empty,
            // tv_pbmc is cleared.
            if (!TextUtils.isEmpty(friendCircleEntity.getUgroupId()[0])) {
                // Shows the first entry of the group name list when the list exists, and clears
                // the text otherwise, so a recycled row never keeps the previous user's group
                // name.
                if (friendCircleEntity.getFriendCircleUgroupName() != null) {
                holder.tv_pbmc.setText(friendCircleEntity.getFriendCircleUgroupName().get(0));}
                else holder.tv_pbmc.setText("");
            } else {
                holder.tv_pbmc.setText("");
            }
            // For the "wudengji" division the medal, the icon and the grade name are hidden, and
            // the star size view shows the division name instead.
            if (friendCircleEntity.getDivisionType().equals("wudengji")){
                holder.ivGradeMetal.setVisibility(View.GONE);
                holder.ivBit.setVisibility(View.GONE);
                holder.tvGradeName.setVisibility(View.GONE);
                holder.tvStarSize.setText(friendCircleEntity.getDivisionName());
            }
            else{
                holder.ivGradeMetal.setVisibility(View.VISIBLE);
                // Gets the medal image by passing the division type string and the R.mipmap class
                // to Utility.getResId.
                holder.ivGradeMetal.setImageResource(Utility.getResId(friendCircleEntity.getDivisionType(), R.mipmap.class));
                holder.ivBit.setVisibility(View.VISIBLE);
                // The star count shows with an X before it, so a star of 3 reads "X3".
                holder.tvStarSize.setText("X" + friendCircleEntity.getStar());
                holder.tvGradeName.setVisibility(View.VISIBLE);
                holder.tvGradeName.setText(friendCircleEntity.getDivisionName());
            }
            // Binding for free viewpoints. The charged layout is handled in the else branch
            // further down, since many of the views used here do not exist in it.
            if(viewPointEntity.getChargeFree()== 0){
                // srcType 1 is a viewpoint post shown on its own. Here the summary fills
                // tvContent, and the name shown is the viewpoint author's.
                if (friendCircleEntity.getSrcType() == 1) {
                    if (!TextUtils.isEmpty(viewPointEntity.getSummary())) {
                        holder.tvContent.setVisibility(View.VISIBLE);
                        holder.tvContent.setText(viewPointEntity.getSummary());
                        holder.ivDivider.setVisibility(View.VISIBLE);
                        // With a summary above it the image sits 4dp below the text. Without a
                        // summary, the else branch uses a 10dp top margin. The cast requires the
                        // image's parent in this layout to be a RelativeLayout.
                        RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.ivViewpoint.getLayoutParams();
                        ivViewPointParams.topMargin = ScreenUtils.dp2px(mActivity, 4);
                        holder.ivViewpoint.setLayoutParams(ivViewPointParams);
                    } else {
                        holder.tvContent.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(viewPointEntity.getViewImg())) {
                            holder.ivDivider.setVisibility(View.VISIBLE);
                        }else {
                            holder.ivDivider.setVisibility(View.VISIBLE);
                        }
                        RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.ivViewpoint.getLayoutParams();
                        ivViewPointParams.topMargin = ScreenUtils.dp2px(mActivity, 10);
                        holder.ivViewpoint.setLayoutParams(ivViewPointParams);
                    }
                    holder.tvUserName.setText(viewPointEntity.getUserName());
                } else {
                    // For a forward or comment post, tvContent starts with the viewpoint author as
                    // a blue "@name", so user "abc" with summary "up" shows a blue "@abc" followed
                    // by two spaces and "up".
                    if (!TextUtils.isEmpty(viewPointEntity.getSummary()) && !TextUtils.isEmpty(viewPointEntity.getUserName())) {
                        holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName() + "</font>" + "  " + viewPointEntity.getSummary()));
                    } else if (!TextUtils.isEmpty(viewPointEntity.getUserName())) {
                        holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName() + "</font>"));
                    }
                    // In forwarded rows the name shown is the poster's, while the viewpoint author
                    // appears only in the "@name" text above.
                    holder.tvUserName.setText(friendCircleEntity.getFriendCircleUserName());
                    // The poster's own remark is parsed as HTML and shown above the quoted
                    // viewpoint. The view is hidden when there is no remark.
                    if (TextUtils.isEmpty(friendCircleEntity.getAddition())) {
                        holder.tvCommentForwardContent.setVisibility(View.GONE);
                    } else {
                        holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
                        holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
                    }
                }
                // When there is an image URL, Picasso loads it with the no_picture placeholder,
                // and tapping the image opens ViewBigImageActivity with the same URL.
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
                    // In forwarded layouts tvContent gets a 10dp bottom margin when an image
                    // follows it. The else branch sets it back to 0 so a recycled row does not
                    // keep the gap.
                    if (friendCircleEntity.getSrcType()!=1){
                    RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.tvContent.getLayoutParams();
                    ivViewPointParams.bottomMargin = ScreenUtils.dp2px(mActivity, 10);
                    holder.tvContent.setLayoutParams(ivViewPointParams);
                }}
                else {
                    holder.ivViewpoint.setVisibility(View.GONE);
                    if (friendCircleEntity.getSrcType()!=1){
                    RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.tvContent.getLayoutParams();
                    ivViewPointParams.bottomMargin = ScreenUtils.dp2px(mActivity, 0);
                    holder.tvContent.setLayoutParams(ivViewPointParams);}
                }
                // The current price and target price are set for every free row before the
                // direction branch. That branch may then clear or hide the target price.
                holder.tvPriceValue.setText(viewPointEntity.getCurrentPrice());
                holder.tvTargetPriceValue.setText(viewPointEntity.getTargetPrice());
                // A moreorless of 1 is the bullish case, shown on the bg_ball background with a
                // plus sign. Any other value uses greeen_ball and a minus sign.
                if (viewPointEntity.getMoreorless() == 1) {
                    // A type of "1" swaps the target price for a direction icon, duokanduo here
                    // and shaokankong in the other branch. The point text is then the first two
                    // characters of see_more_text or see_less_text, so those strings must be at
                    // least two characters long.
                    if (viewPointEntity.getType().equals("1")){
                        holder.tvTargetPriceValue.setText("");
                        holder.iv_dkby.setVisibility(View.VISIBLE);
                        holder.tvTargetPriceValue.setVisibility(View.GONE);
                        holder.iv_dkby.setBackgroundResource(R.mipmap.duokanduo);
                        holder.tvPoint.setText(resources.getString(R.string.see_more_text).substring(0,2));}
                    else{
                        // Clears any background on the target price view and shows it again,
                        // undoing the type "1" layout if this recycled row showed one before.
                        holder.tvTargetPriceValue.setBackground(null);
                        holder.iv_dkby.setVisibility(View.GONE);
                        holder.tvTargetPriceValue.setVisibility(View.VISIBLE);
                        holder.tvTargetPriceValue.setText(viewPointEntity.getTargetPrice());
                        // Points of 5 read as "+5" followed by the point string. The else branch
                        // builds the same text with "-".
                        holder.tvPoint.setText("+" + viewPointEntity.getPoints() + resources.getString(R.string.point));}
                    holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.bg_ball));
                } else {
                    if (viewPointEntity.getType().equals("1")){
                        holder.tvTargetPriceValue.setText("");
                        holder.iv_dkby.setVisibility(View.VISIBLE);
                        holder.tvTargetPriceValue.setVisibility(View.GONE);
                        holder.iv_dkby.setBackgroundResource(R.mipmap.shaokankong);
                        holder.tvPoint.setText(resources.getString(R.string.see_less_text).substring(0,2));}
                    else{
                        holder.tvTargetPriceValue.setBackground(null);
                        holder.iv_dkby.setVisibility(View.GONE);
                        holder.tvTargetPriceValue.setVisibility(View.VISIBLE);
                        holder.tvPoint.setText("-" + viewPointEntity.getPoints() + resources.getString(R.string.point));}
                    holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.greeen_ball));
                }
                holder.tv_read_counts.setText(viewPointEntity.getConfidence());
                // With a non-empty duplicationChargeFree the string is parsed as an integer. A
                // value of "3" shows the purchase label and payCount, and "0" shows the dqlll
                // label and pvCount. Text that is not a number throws, and the outer catch stops
                // the bind there.
                if (! TextUtils.isEmpty(viewPointEntity.getDuplicationChargeFree())){
                    Log.i("temp",viewPointEntity.getDuplicationChargeFree()+"  ");
                    if(Integer.valueOf(viewPointEntity.getDuplicationChargeFree()) > 0){
                        holder.tv_ll.setText("当前购买量：");
                    holder.tv_read.setText(viewPointEntity.getPayCount());
                    }else{
                        holder.tv_ll.setText(mActivity.getResources().getString(R.string.dqlll));
                    holder.tv_read.setText(viewPointEntity.getPvCount());}}else{
                    holder.tv_ll.setText(mActivity.getResources().getString(R.string.dqlll));
                    holder.tv_read.setText(viewPointEntity.getPvCount());
                }
                // The confidence name is the last value bound in the free branch. Price and date
                // for all kinds follow after the charged branch.
                holder.tvConfidenceName.setText(viewPointEntity.getConfidenceName());
            }
            else
            {holder.tvReadCountSize.setText(viewPointEntity.getPayCount());
            // Binding for charged viewpoints: the purchase count, the poster's name, and a message
            // made of need_pay, the chargeFree amount and can_see. A chargeFree of 10 puts "10"
            // between those two strings.
            holder.tvUserName.setText(friendCircleEntity.getFriendCircleUserName());
            holder.tvChargeInfo.setText(resources.getString(R.string.need_pay)+viewPointEntity.getChargeFree()+resources.getString(R.string.can_see));
            // A forwarded charged post shows only the blue "@author" and the poster's remark,
            // since the summary is not shown in the charged layout.
            if (friendCircleEntity.getSrcType() != 1){
            holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName() + "</font>"));
            if (TextUtils.isEmpty(friendCircleEntity.getAddition())) {
                holder.tvCommentForwardContent.setVisibility(View.GONE);
            } else {
                holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
                holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
            }
        }
            if(viewPointEntity.getChargeFree()==0){
                if(viewPointEntity.getMoreorless()==1){
                    holder.tvPoint.setText("+"+viewPointEntity.getPoints()+resources.getString(R.string.point));
                    holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.bg_ball));
                }else {
                    holder.tvPoint.setText("-"+viewPointEntity.getPoints()+resources.getString(R.string.point));
                    holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.greeen_ball));
                }
                holder.tvConfidenceName.setText(viewPointEntity.getConfidenceName());
            }
            else if (viewPointEntity.getChargeFree() != 0 && friendCircleEntity.getSrcType() != 2&friendCircleEntity.getSrcType() != 3){
                if (!TextUtils.isEmpty(viewPointEntity.getPayCount())){
                    holder.tvReadCountSize.setText(viewPointEntity.getPayCount());
                }
                holder.tvChargeInfo.setText(resources.getString(R.string.viewpoint_need_pay)+viewPointEntity.getChargeFree()+resources.getString(R.string.to_see));
            }
        }
            // Price and date are bound for all four kinds, since every layout has both views.
            holder.tvPriceValue.setText(viewPointEntity.getCurrentPrice());
            holder.tvDate.setText(viewPointEntity.getDate());
            // An ifSuccess of 0 means the forecast is still running. The time bar shows restTitle,
            // and restPercent is parsed as the progress value, so "40" sets progress 40. The
            // forecast icon exists only in free layouts, which is why its use is guarded by
            // chargeFree.
            if (viewPointEntity.getIfSuccess() == 0) {
                if (viewPointEntity.getChargeFree()==0){
                    holder.ivForecastState.setVisibility(View.GONE);
                }
                holder.rvTimeOver.setVisibility(View.VISIBLE);
                holder.tvOverTimeInfo.setText(viewPointEntity.getRestTitle());
                holder.pbTime.setProgress(Integer.parseInt(viewPointEntity.getRestPercent()));
            } else if (viewPointEntity.getIfSuccess()==1){
                if (viewPointEntity.getChargeFree()==0){
                    holder.ivForecastState.setVisibility(View.VISIBLE);
                    holder.ivForecastState.setImageResource(R.mipmap.success_viewpoint);
                }
                holder.rvTimeOver.setVisibility(View.GONE);
                if (viewPointEntity.getChargeFree()==0){
                    holder.tv_times.setText(viewPointEntity.getValidity());
                }
                holder.rvTimeOver.setVisibility(View.GONE);
            }
            else  {
                // Any other ifSuccess value hides the time bar and shows the fail icon. In charged
                // rows ivForecastState is null because it is only looked up for free layouts. The
                // inner try logs that failure so the praise, listener and count binding below
                // still runs, and the time bar is hidden before the icon is touched.
                try {
                    holder.rvTimeOver.setVisibility(View.GONE);
                    holder.ivForecastState.setVisibility(View.VISIBLE);
                    holder.ivForecastState.setImageResource(R.mipmap.fail_viewpoint);
                }catch (Exception e){
                    Log.e("error msg",""+viewPointEntity.toString());
                }
            }
            // An ifPraise of 0 shows the plain like icon, and any other value shows the red one.
            // The praise listener flips this flag.
            if(viewPointEntity.getIfPraise() == 0){
                holder.ivPraise.setImageResource(R.mipmap.htlike);
            }else {
                holder.ivPraise.setImageResource(R.mipmap.likered);
            }
            holder.tvPro.setText(viewPointEntity.getShowProdKeyName());
            // The users are compared by their IDs as strings. When the viewpoint is not your own,
            // DaShangActivity opens for a result with request code 2, srcType "5" and the
            // viewpoint ID. For your own viewpoint a bndszj toast is shown.
            holder.llForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Integer.toString(viewPointEntity.getUserId()).equals(Integer.toString(SystemTempData.getInstance(mActivity).getID()))) {
                        Intent intents = new Intent(mActivity, DaShangActivity.class);
                        intents.putExtra("srcType", Integer.toString(5));
                        intents.putExtra("srcId", Integer.toString(viewPointEntity.getID()));
                        intents.putExtra("name", "friendMomentAdapter");
                        mActivity.startActivityForResult(intents, 2);
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.bndszj),Toast.LENGTH_SHORT).show();
                    }}
            });
            holder.llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no stored token, LoginPopupWindow.getInstance is called instead of
                        // opening the comment screen.
                        if (TextUtils.isEmpty(SystemTempData.getInstance(mActivity).getToken())) {
                            LoginPopupWindow.getInstance(mActivity);
                        } else {
                            // The row position and friendCircleId go with the comment screen's
                            // extras, so the COMMENT_REQUEST_CODE result can be matched to this
                            // entry in the calling activity.
                            Intent mIntent = new Intent(mActivity, CommentReplyActivity.class);
                            mIntent.putExtra("srcType", "3");
                            mIntent.putExtra("srcId", Integer.toString(viewPointEntity.getID()));
                            mIntent.putExtra("operationType", "1");
                            mIntent.putExtra(ConstantStr.POSITION, position);
                            mIntent.putExtra("friendCircleId", friendCircleEntity.getFriendCircleId());
                            mIntent.putExtra("isFriendType", true);
                            mActivity.startActivityForResult(mIntent, ConstantStr.COMMENT_REQUEST_CODE);
                        }}
                });
            holder.llPraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Praising needs a login token too. Without one, the login popup is shown
                        // and nothing changes.
                        if (TextUtils.isEmpty(SystemTempData.getInstance(mActivity).getToken())) {
                            LoginPopupWindow.getInstance(mActivity);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("srcType", "1");
                            map.put("srcId", Integer.toString(friendCircleEntity.getSrcId()));
                            // The marking is read before the local flag is flipped below. It is
                            // "1" to add a praise when ifPraise is 0 and "0" to remove one, so
                            // this line must stay ahead of the toggle.
                            map.put("marking", Integer.toString(viewPointEntity.getIfPraise() == 0 ? 1 : 0));
                            map.put("token", SystemTempData.getInstance(mActivity).getToken());
                            map.put("friendCircleId", Integer.toString(friendCircleEntity.getFriendCircleId()));
                            map.put("type",Boolean.toString(true));
                            // The request runs on the application's thread pool, and the list is
                            // updated at once without waiting for its result.
                            MyApplication.getInstance().threadPool.submit(new PraiseViewPointRunnable(map, null));
                            // Changes the viewpoint in the list directly. A praiseCount of 7 with
                            // ifPraise 0 becomes 8 with ifPraise 1, and a second tap takes it back
                            // to 7 and 0.
                            if(viewPointEntity.getIfPraise() == 0){
                                viewPointEntity.setPraiseCount(viewPointEntity.getPraiseCount()+1);
                                viewPointEntity.setIfPraise(1);
                            }else {
                                viewPointEntity.setPraiseCount(viewPointEntity.getPraiseCount()-1);
                                viewPointEntity.setIfPraise(0);
                            }
                            // Redraws every visible row so the changed icon and count appear. This
                            // is the no-argument BaseAdapter method, so the list stays as it is.
                            notifyDataSetChanged();
                            // Only for srcType 1 posts, a map of the viewpoint ID, the new flag
                            // and the new count is posted on the default EventBus under the
                            // update_friend_moment key, so other subscribers can show the same
                            // praise state.
                            if (friendCircleEntity.getSrcType() == 1) {
                                Map<String, String> friendMap = new HashMap<>();
                                friendMap.put("update_friend_moment", "update_viewpoint_praise_data");
                                friendMap.put("praiseId", Integer.toString(viewPointEntity.getID()));
                                friendMap.put("ifPraise", Integer.toString(viewPointEntity.getIfPraise()));
                                friendMap.put("praiseCount", Integer.toString(viewPointEntity.getPraiseCount()));
                                EventBus.getDefault().post(friendMap);
                            }
                        }}
                });
            // Search layouts hide the divider and the reward, comment and praise bar. Visibility
            // is set both ways so a recycled row cannot keep the other state.
            if (ismNoBottom) {
                holder.tvBottomDivider.setVisibility(View.GONE);
                holder.llBottomOperation.setVisibility(View.GONE);
            } else {
                holder.tvBottomDivider.setVisibility(View.VISIBLE);
                holder.llBottomOperation.setVisibility(View.VISIBLE);
            }
            Log.i("point",Integer.toString(viewPointEntity.getCommentCount())+" 55 "+Integer.toString(viewPointEntity.getPraiseCount())+"  "+viewPointEntity.getPraiseCount());
            // Comment, praise and reward counts are bound last, so a praise toggle followed by
            // notifyDataSetChanged shows the new count here.
            holder.tvCommentSize.setText(Integer.toString(viewPointEntity.getCommentCount()));
            holder.tvPraiseSize.setText(Integer.toString(viewPointEntity.getPraiseCount()));
            holder.tvForwardSize.setText(Integer.toString(viewPointEntity.getRewardCount()));
        } catch (Exception e) {

        }
        // When the try fails, the view comes back as far as binding got. If the failure came
        // before inflation, convertView may still be null.
        return convertView;
    }

    /**
     * Caches one row's child views. Only the fields that belong to the inflated layout kind are
     * set, and the rest stay null for that row's whole life.
     */
    static class ViewHolder {
        CircleImageView userIcon;
        ImageView ivGroup1;
        ImageView ivGroup2;
        ImageView ivGroup3;
        ImageView ivGroup4;
        ImageView ivViewpoint;
        TextView tvContent;
        TextView tvCommentForwardContent;
        ImageView ivGradeMetal;
        TextView tvGradeName;
        ImageView ivBit;
        TextView tvPro;
        TextView tvStarSize;
        TextView tv_pbmc;
        TextView tvConfidenceName;
        ImageView ivDivider;
        TextView tvDate;
        RelativeLayout rvTimeOver;
        ProgressBar pbTime;
        TextView tvOverTimeInfo;
        TextView tvPriceValue;
        TextView tvTargetPriceValue;
        TextView tvPoint;
        ImageView ivForecastState;
        LinearLayout llForward;
        LinearLayout llComment;
        LinearLayout llPraise;
        LinearLayout llPointInfo;
        ImageView ivPraise;
        TextView tvForwardSize;
        TextView tvCommentSize;
        TextView tvPraiseSize;
        TextView tvReadCountSize;
        TextView tvChargeInfo;
        TextView tvUserName;
        TextView tvBottomDivider;
        TextView tv_ll;
        RelativeLayout over_yjhour;
        LinearLayout llBottomOperation;
        TextView tv_read,tv_read_counts;
        TextView tv_times;
        ImageView wrs_img;
        ImageView iv_dkby;
    }

    /**
     * Picks a layout from three inputs: srcType (1, or 2 and 3), chargeFree (zero or not) and
     * ismNoBottom (search variant or not). Each mix maps to one of eight layouts, and any other
     * srcType leaves the view null. Inflating with a null parent means the root's XML layout
     * params are not applied, and the ListView supplies its own.
     */
    private View createTypeView(FriendCircleListEntity friendCircleListEntity) {
        View view = null;
        // srcType 1 is a viewpoint posted directly. It uses the with-image layout when free and
        // the charge layout when paid.
        if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 1) {
            Log.i("temp",friendCircleListEntity.getViewPointEntity().getChargeFree()+"  "+ismNoBottom);
            if(friendCircleListEntity.getViewPointEntity().getChargeFree()== 0){
            if (ismNoBottom){
                view = LayoutInflater.from(mActivity).inflate(R.layout.search_view_point_with_img_item, null);}
            else{
                view = LayoutInflater.from(mActivity).inflate(R.layout.view_point_with_img_item, null);
            }}
            else{
                if(ismNoBottom){
                    view =LayoutInflater.from(mActivity).inflate(R.layout.search_charge_view_point_item, null);
                }else {
                    view =LayoutInflater.from(mActivity).inflate(R.layout.charge_view_point_item, null);
                }
            }
        } else if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 2 || friendCircleListEntity.getFriendCircleEntity().getSrcType() == 3) {
            // srcType 2 and 3 share the forward and comment layouts, again split by chargeFree.
            if(friendCircleListEntity.getViewPointEntity().getChargeFree()== 0){
            if (ismNoBottom) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.search_forward_comment_viewpoint_item, null);
            } else {
                view = LayoutInflater.from(mActivity).inflate(R.layout.forward_comment_viewpoint_item, null);
            }}
            else {
                if (ismNoBottom){
                    view = LayoutInflater.from(mActivity).inflate(R.layout.search_forward_comment_charge_view_point, null);
                }else {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.forward_comment_charge_view_point,null);
                }
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of kinds getItemViewType returns, 0 to 3. Adding a layout kind
        // means raising this count too.
        return 4;
    }

    /**
     * Returns 0 for a free srcType 1 entry, 1 for a charged one, 2 for a free srcType 2 or 3
     * entry, and 3 for a charged one. The ListView recycles views only within the same number,
     * which is what lets getView trust the holder it finds.
     */
    @Override
    public int getItemViewType(int position) {
        FriendCircleListEntity friendCircleListEntity = getItem(position);
        // Any other srcType keeps -1, which equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the
        // ListView does not recycle such rows.
        int type = -1;
        if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 1) {
            Log.i("temp",friendCircleListEntity.getViewPointEntity().getChargeFree()+"  ");
            if (friendCircleListEntity.getViewPointEntity().getChargeFree()==0){
            type = 0;}else
            {type = 1;
            }
        } else if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 2 || friendCircleListEntity.getFriendCircleEntity().getSrcType() == 3) {
            if(friendCircleListEntity.getViewPointEntity().getChargeFree()==0){
                type = 2;}
            else{
                type =3;
            }
        }
        return type;
    }

    /**
     * Swaps in the given list reference and then calls the base notifyDataSetChanged, so counts
     * and rows are read from the new list on the next layout.
     */
    public void notifyDataSetChanged(List<FriendCircleListEntity> friendCircleList) {
        this.mFriendCircleList = friendCircleList;
        super.notifyDataSetChanged();
    }
}
