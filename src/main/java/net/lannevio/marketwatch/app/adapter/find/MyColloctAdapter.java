/*
 * Renders a user's collected items as rows of a ListView, where each MyCollect holds a JSON string
 * in getData and an integer srcType that picks how it is parsed and drawn: 4 becomes a
 * FriendCircleListEntity (a viewpoint post with its feed wrapper), 1 and 2 become a Strategy, and
 * 5 and 6 become a NewsEntity. getView parses that JSON again on every call. It inflates a layout
 * for the kind only when no recycled view is given, caches the child views in a ViewHolder through
 * setTag, and then binds the parsed values. getItemViewType and createTypeView use the same
 * srcType and charge checks, so a recycled row always has the layout its holder expects. A praise
 * click sends a request on the application thread pool and changes the row's JSON in place. The
 * ismNoBottom flag set at construction picks the search layout variants and hides the bottom
 * action bar.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import net.lannevio.marketwatch.app.entity.find.MyCollect;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.PraiseViewPointRunnable;
import net.lannevio.marketwatch.app.util.DataUtil;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row kinds are fixed by MyCollect.getSrcType(); codes other than 1, 2, 4, 5 and 6 get no parse,
 * no layout and no binding in getView.
 */
public class MyColloctAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: getCount and getItem read it directly, the praise click
     * rewrites its items through setData, and notifyDataSetChanged(List) replaces it.
     */
    private List<MyCollect> mFriendCircleList;
    private Activity mActivity;
    /**
     * Fetched once from the activity in the constructor and used for strings and drawables while
     * binding and inside click listeners.
     */
    private Resources resources;
    /**
     * When true, createTypeView inflates the search_ layout variants and getView hides the bottom
     * divider and operation bar of viewpoint rows; it cannot change after construction.
     */
    private boolean ismNoBottom;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter. It is passed to PraiseViewPointRunnable; a message with what 5 posts
     * the plain String "mycolloct" on the default EventBus for String subscribers to act on, and
     * any other what is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    EventBus.getDefault().post("mycolloct");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * mContext must be non-null, since getResources is called on it at once; mList must be
     * non-null before the list asks for getCount.
     */
    public MyColloctAdapter(Activity mContext, List<MyCollect> mList, boolean isNoBottom) {
        mActivity = mContext;
        mFriendCircleList = mList;
        this.ismNoBottom = isNoBottom;
        resources = mActivity.getResources();

    }

    @Override
    public int getCount() {
        // Reads the current list directly; a null list throws NullPointerException here.
        return mFriendCircleList.size();
    }

    @Override
    public MyCollect getItem(int position) {
        return mFriendCircleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions and change when the list is
        // replaced.
        return position;
    }

    /**
     * Parses the row's JSON into the model for its srcType, builds or reuses the row view with its
     * ViewHolder, then binds the model in one of three branches. The model is parsed again on each
     * call, so a change made through MyCollect.setData shows up on the next redraw.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MyCollect myColoctNews = getItem(position);
        // At most one of these groups is filled, chosen by srcType; the rest stay null for this
        // call.
        FriendCircleEntity friendCircleEntitys = null;
        ViewPointEntity viewPointEntitys = null;
        NewsEntity newsEntity = null;
        Strategy strategy = null;

        FriendCircleListEntity friendCircleListEntity = null;
        // A JSONException is logged and the entities stay null for this row.
        if (myColoctNews.getSrcType() == 4) {
            try {
                // The raw string is first parsed as a JSONObject, which fails with JSONException
                // unless it is a JSON object, and its toString output is what JSONUtils maps onto
                // the entity class.
                JSONObject jsonObject = new JSONObject(myColoctNews.getData());
                friendCircleListEntity = JSONUtils.fromJson(jsonObject.toString(), FriendCircleListEntity.class);

                viewPointEntitys = friendCircleListEntity.getViewPointEntity();
                friendCircleEntitys = friendCircleListEntity.getFriendCircleEntity();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (myColoctNews.getSrcType() == 2 || myColoctNews.getSrcType() == 1) {
            try {
                JSONObject jsonObject = new JSONObject(myColoctNews.getData().toString());
                strategy = JSONUtils.fromJson(jsonObject.toString(), Strategy.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (myColoctNews.getSrcType() == 6 || myColoctNews.getSrcType() == 5) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(myColoctNews.getData().toString());
                newsEntity = JSONUtils.fromJson(jsonObject.toString(), NewsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ViewHolder holder;
        // A new row gets a layout for its srcType; for viewpoint rows createTypeView picks one of
        // eight layouts from the post's own srcType, its charge and ismNoBottom.
        if (convertView == null) {
            holder = new ViewHolder();
            if (myColoctNews.getSrcType() == 4) {
                // createTypeView returns null when the embedded post's srcType is not 1, 2 or 3,
                // since it inflates nothing in that case.
                convertView = createTypeView(friendCircleListEntity);

                // A charge of 0 means a free viewpoint, whose layouts hold the target price,
                // forecast state and confidence views; charged layouts hold the read count and
                // charge text instead. Views looked up only in the other branch stay null in this
                // holder.
                if (viewPointEntitys.getChargeFree() == 0) {
                    // The forward/comment content view is looked up only when the post is not an
                    // original (srcType 1), matching createTypeView, which picks forward_comment
                    // layouts for srcType 2 and 3.
                    if (friendCircleEntitys.getSrcType() != 1) {
                        holder.tvCommentForwardContent = (TextView) convertView.findViewById(R.id.tv_comment_forward_content);
                    }
                    holder.ivViewpoint = (ImageView) convertView.findViewById(R.id.iv_viewpoint);
                    // Sets the starting visibility from the first item bound to this view; the
                    // free-row binding below sets it again each time, so recycled rows stay right.
                    if (TextUtils.isEmpty(viewPointEntitys.getViewImg())) {
                        holder.ivViewpoint.setVisibility(View.GONE);
                    } else {
                        holder.ivViewpoint.setVisibility(View.VISIBLE);
                    }

                    holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                    holder.tvTargetPriceValue = (TextView) convertView.findViewById(R.id.tv_target_price_value);
                    holder.iv_dkby = (ImageView) convertView.findViewById(R.id.iv_dkby);
                    holder.tvConfidenceName = (TextView) convertView.findViewById(R.id.confidence_name);
                    holder.tvPoint = (TextView) convertView.findViewById(R.id.tv_point);
                    holder.ivForecastState = (ImageView) convertView.findViewById(R.id.iv_forecast_state);

                    holder.tv_ll = (TextView) convertView.findViewById(R.id.tv_lll);
                    holder.over_yjhour = (RelativeLayout) convertView.findViewById(R.id.over_yjhour);
                    holder.tv_times = (TextView) convertView.findViewById(R.id.tv_times);
                } else {
                    holder.tvReadCountSize = (TextView) convertView.findViewById(R.id.tv_read_count_size);
                    if (friendCircleEntitys.getSrcType() != 1) {
                        holder.tvCommentForwardContent = (TextView) convertView.findViewById(R.id.tv_comment_forward_content);
                    }
                    holder.tvChargeInfo = (TextView) convertView.findViewById(R.id.tv_charge_info);
                    holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);

                }

                // These lookups run for all four viewpoint layouts, whether free or charged.
                holder.tvPriceValue = (TextView) convertView.findViewById(R.id.tv_price_value);
                holder.ll_title_yc = (LinearLayout) convertView.findViewById(R.id.ll_title_yc);
                holder.tv_yc_collet = (TextView) convertView.findViewById(R.id.tv_yc_collet);
                holder.wrs_img = (ImageView) convertView.findViewById(R.id.wrs_img);
                holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read_counts);


                holder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_userName);
                holder.ivGroup1 = (ImageView) convertView.findViewById(R.id.iv_group1);
                holder.ivGroup2 = (ImageView) convertView.findViewById(R.id.iv_group2);
                holder.ivGroup3 = (ImageView) convertView.findViewById(R.id.iv_group3);
                holder.ivGroup4 = (ImageView) convertView.findViewById(R.id.iv_group4);
                holder.tv_pbmc = (TextView) convertView.findViewById(R.id.tv_pbmc);

                holder.ivGradeMetal = (ImageView) convertView.findViewById(R.id.iv_grade_metal);
                holder.tvGradeName = (TextView) convertView.findViewById(R.id.tv_grade_name);
                holder.ivBit = (ImageView) convertView.findViewById(R.id.iv_bit);
                holder.tvStarSize = (TextView) convertView.findViewById(R.id.tv_grade_size);

                holder.ivDivider = (ImageView) convertView.findViewById(R.id.iv_divider);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvPro = (TextView) convertView.findViewById(R.id.tv_pro);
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
                holder.tv_read_counts = (TextView) convertView.findViewById(R.id.tv_read_counts);


            } else if (myColoctNews.getSrcType() == 1 || myColoctNews.getSrcType() == 2) {
                // Inflated with the parent and attachToRoot false, so the root's layout params are
                // built for the ListView without adding the view to it.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.stategy_item, parent, false);
                holder.iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
                holder.iv_dj = (ImageView) convertView.findViewById(R.id.iv_dj);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.iv_look = (ImageView) convertView.findViewById(R.id.iv_look);
                holder.tv_look = (TextView) convertView.findViewById(R.id.tv_look);
                holder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
                holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
                holder.tv_shang = (TextView) convertView.findViewById(R.id.tv_shang);
                holder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
                holder.tv_issuccess = (TextView) convertView.findViewById(R.id.tv_issuccess);
                holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
                holder.tv_dengji = (TextView) convertView.findViewById(R.id.tv_dengji);
                holder.tv_elite_content = (TextView) convertView.findViewById(R.id.tv_elite_content);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.tv_elite_time = (TextView) convertView.findViewById(R.id.tv_elite_time);
                holder.tv_elite_name = (TextView) convertView.findViewById(R.id.tv_elite_name);
                holder.rl_money = (RelativeLayout) convertView.findViewById(R.id.rl_money);
                holder.civ_user = (CircleImageView) convertView.findViewById(R.id.civ_user);
                holder.ll_contents = (LinearLayout) convertView.findViewById(R.id.ll_contents);

                holder.iv_adv = (ImageView) convertView.findViewById(R.id.iv_adv);

            } else if (myColoctNews.getSrcType() == 5 || myColoctNews.getSrcType() == 6) {
                // Inflated with a null root, so layout_width and layout_height on the item
                // layout's root element are not applied here.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_collect_news, null);


                holder.iv_news_title = (ImageView) convertView.findViewById(R.id.iv_news_title);
                holder.tv_news_collet = (TextView) convertView.findViewById(R.id.tv_news_collet);
                holder.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
                holder.tv_news_des = (TextView) convertView.findViewById(R.id.tv_news_des);
                holder.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);

            }

            // Stores the holder so that a recycled convertView gives back its looked-up children
            // without more findViewById calls.
            convertView.setTag(holder);

        } else {
            // ListView passes back only a view made for the same getItemViewType value, so this
            // holder's fields match this row's layout.
            holder = (ViewHolder) convertView.getTag();
        }

        // Binds a viewpoint row. Every step is inside one try that catches Exception and does
        // nothing, so any exception ends the binding of this row at that step.
        if (myColoctNews.getSrcType() == 4) {
            // Final copies so the anonymous click listeners below can capture this row's parsed
            // objects; collectedEntity is the object the praise click serializes back into the
            // row.
            final FriendCircleEntity friendCircleEntity = friendCircleEntitys;
            final ViewPointEntity viewPointEntity = viewPointEntitys;
            final FriendCircleListEntity collectedEntity = friendCircleListEntity;


            holder.ll_title_yc.setVisibility(View.VISIBLE);
            holder.tv_yc_collet.setText(mActivity.getResources().getString(R.string.yuce));
            try {
                // 点击进入个人页面
                holder.userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Compares the post author's id with the signed-in user's id from
                        // SystemTempData; tapping one's own avatar only shows a toast.
                        if (friendCircleEntity.getFriendCircleUserId() == SystemTempData.getInstance(mActivity).getID()) {
                            Toast.makeText(mActivity, resources.getString(R.string.can_not_in_self), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.i("point", "" + friendCircleEntity.getFriendCircleUserId());

                            Intent mIntent = new Intent(mActivity, PersonalPageActivity.class);
                            mIntent.putExtra("userId", friendCircleEntity.getFriendCircleUserId());
                            mIntent.putExtra("userName", friendCircleEntity.getFriendCircleUserName());
                            mIntent.putExtra("friendType", ConstantStr.FRIEND_MOMENT);
                            // Started for result with FRIEND_MOMENT_REQUEST_CODE, so the reply
                            // reaches the hosting activity's onActivityResult, not this adapter.
                            mActivity.startActivityForResult(mIntent, ConstantStr.FRIEND_MOMENT_REQUEST_CODE);
                        }

                    }
                });

                // State 2 shows wrs_img; any other state uses INVISIBLE, which keeps the icon's
                // space in the layout.
                if (viewPointEntity.getState() == 2) {
                    holder.wrs_img.setVisibility(View.VISIBLE);
                } else {
                    holder.wrs_img.setVisibility(View.INVISIBLE);
                }

                // With no avatar URL, any request still pending for this recycled view is
                // cancelled first, so an image for an earlier row cannot land on it after the
                // default avatar is set.
                if (!TextUtils.isEmpty(friendCircleEntity.getFriendCircleUserImg())) {
                    Picasso.with(mActivity).load(friendCircleEntity.getFriendCircleUserImg()).placeholder(R.mipmap.default_user_avatar).into(holder.userIcon);
                } else {
                    Picasso.with(mActivity).cancelRequest(holder.userIcon);
                    holder.userIcon.setImageResource(R.mipmap.default_user_avatar);
                }

                // The four group icon slots are passed with a count of 4 for DataUtil to fill from
                // the user's group ids.
                ImageView[] groupImg = new ImageView[]{holder.ivGroup1, holder.ivGroup2, holder.ivGroup3, holder.ivGroup4};
                DataUtil.setSmallGroupIcon(friendCircleEntity.getUgroupId(), groupImg, 4);

                // getUgroupId() must hold at least one element; when the name list is null the
                // label is cleared.
                if (!TextUtils.isEmpty(friendCircleEntity.getUgroupId()[0])) {// 只显示第一个分组的名称
                    if (friendCircleEntity.getFriendCircleUgroupName() != null) {
                        holder.tv_pbmc.setText(friendCircleEntity.getFriendCircleUgroupName().get(0));
                    } else {
                        holder.tv_pbmc.setText("");
                    }
                }

                // The literal "wudengji" selects the no-grade look: medal, bit icon and grade name
                // are hidden and tvStarSize shows the division name. Any other value is resolved
                // as an R.mipmap resource name by Utility.getResId, and the star count shows as
                // "X" plus the number, e.g. star 3 gives "X3".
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

                // Free rows with post srcType 1 are original viewpoints and show the author's
                // summary; other srcTypes are forwards or comments and show the author as a blue
                // @mention.
                if (viewPointEntity.getChargeFree() == 0) {  // 免费
                    if (friendCircleEntity.getSrcType() == 1) {
                        // A summary above the image gets a 4dp gap; with no summary the image gets
                        // 10dp. Changed layout params must be set back for the view to lay out
                        // again.
                        if (!TextUtils.isEmpty(viewPointEntity.getSummary())) {
                            holder.tvContent.setVisibility(View.VISIBLE);
                            holder.tvContent.setText(viewPointEntity.getSummary());
                            holder.ivDivider.setVisibility(View.VISIBLE);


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

                        // Original posts show the viewpoint author's name, while forwarded posts
                        // show the name of the user who forwarded it.
                        holder.tvUserName.setText(viewPointEntity.getUserName());
                    } else {
                        if (!TextUtils.isEmpty(viewPointEntity.getSummary()) && !TextUtils.isEmpty(viewPointEntity.getUserName())) {
                            // The text is built as HTML and rendered with Html.fromHtml; for
                            // userName "abc" and summary "up" it shows "@abc  up" with "@abc" in
                            // blue. With no user name, tvContent is not set here.
                            holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName() + "</font>" + "  " + viewPointEntity.getSummary()));
                        } else if (!TextUtils.isEmpty(viewPointEntity.getUserName())) {
                            holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName() + "</font>"));
                        }

                        holder.tvUserName.setText(friendCircleEntity.getFriendCircleUserName());

                        // The forwarder's added text is rendered as HTML when present and hidden
                        // when empty.
                        if (TextUtils.isEmpty(friendCircleEntity.getAddition())) {
                            holder.tvCommentForwardContent.setVisibility(View.GONE);
                        } else {
                            holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
                            holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
                        }


                    }

                    // A tap on the image opens ViewBigImageActivity with the image URL under the
                    // "imgUrl" extra.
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

                        // In forward layouts the content text gets a 10dp bottom margin above an
                        // image and 0 without one; original posts keep their layout's margin.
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

                    // getMoreorless 1 gives a "+" points text and the bg_ball background; any
                    // other value gives "-" and greeen_ball. Within each, type "1" hides the
                    // target price, shows the iv_dkby icon and the first two characters of the
                    // see-more or see-less string; other types show the target price and the
                    // points, e.g. points 12 gives "+12" followed by the point string.
                    holder.tvPriceValue.setText(viewPointEntity.getCurrentPrice());
                    holder.tvTargetPriceValue.setText(viewPointEntity.getTargetPrice());
                    if (viewPointEntity.getMoreorless() == 1) {
                        if (viewPointEntity.getType().equals("1")) {

                            holder.tvTargetPriceValue.setText("");
                            holder.iv_dkby.setVisibility(View.VISIBLE);
                            holder.tvTargetPriceValue.setVisibility(View.GONE);
                            holder.iv_dkby.setBackgroundResource(R.mipmap.duokanduo);
                            // substring(0, 2) needs that string to have at least two characters,
                            // or StringIndexOutOfBoundsException is thrown and the outer catch
                            // ends the binding.
                            holder.tvPoint.setText(resources.getString(R.string.see_more_text).substring(0, 2));
                        } else {
                            // Clears any background the recycled view carried, since this branch
                            // shows the target price text itself.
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

                    // Confidence value shown in the read-count view of free rows.
                    holder.tv_read_counts.setText(viewPointEntity.getConfidence());   // 可信度

                    // A non-empty duplication charge is parsed with Integer.valueOf; a non-numeric
                    // value throws NumberFormatException, which the outer catch takes. For "3" the
                    // label reads as a purchase count and shows getPayCount; for "0", a negative
                    // value or an empty string it shows the page-view label and getPvCount.
                    if (!TextUtils.isEmpty(viewPointEntity.getDuplicationChargeFree())) {
                        Log.i("temp", viewPointEntity.getDuplicationChargeFree() + "  ");
                        if (Integer.valueOf(viewPointEntity.getDuplicationChargeFree()) > 0) {
                            holder.tv_ll.setText("当前购买量：");
                            holder.tv_read.setText(viewPointEntity.getPayCount());
                        } else {
                            holder.tv_ll.setText(mActivity.getResources().getString(R.string.dqlll));
                            holder.tv_read.setText(viewPointEntity.getPvCount());
                        }
                    } else {
                        holder.tv_ll.setText(mActivity.getResources().getString(R.string.dqlll));
                        holder.tv_read.setText(viewPointEntity.getPvCount());
                    }

                    holder.tvConfidenceName.setText(viewPointEntity.getConfidenceName());

                } else {  // 付费
                    // Charged rows start with the pay count and a charge line made of need_pay,
                    // the charge and can_see; a charge of 5 gives need_pay + "5" + can_see.
                    holder.tvReadCountSize.setText(viewPointEntity.getPayCount());
                    holder.tvUserName.setText(friendCircleEntity.getFriendCircleUserName());
                    holder.tvChargeInfo.setText(resources.getString(R.string.need_pay) + viewPointEntity.getChargeFree() + resources.getString(R.string.can_see));


                    // Forwarded charged posts show only the blue @author, with no summary, plus
                    // the forwarder's HTML addition when there is one.
                    if (friendCircleEntity.getSrcType() != 1) {
                        holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName() + "</font>"));
                        if (TextUtils.isEmpty(friendCircleEntity.getAddition())) {
                            holder.tvCommentForwardContent.setVisibility(View.GONE);
                        } else {
                            holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
                            holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
                        }
                    }

                    if (viewPointEntity.getChargeFree() == 0) {
                        if (viewPointEntity.getMoreorless() == 1) {
                            holder.tvPoint.setText("+" + viewPointEntity.getPoints() + resources.getString(R.string.point));
                            holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.bg_ball));
                        } else {
                            holder.tvPoint.setText("-" + viewPointEntity.getPoints() + resources.getString(R.string.point));
                            holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.greeen_ball));
                        }

                        holder.tvConfidenceName.setText(viewPointEntity.getConfidenceName());
                    } else if (viewPointEntity.getChargeFree() != 0 && friendCircleEntity.getSrcType() != 2 && friendCircleEntity.getSrcType() != 3) {
                        if (!TextUtils.isEmpty(viewPointEntity.getPayCount())) {
                            holder.tvReadCountSize.setText(viewPointEntity.getPayCount());
                        }

                        holder.tvChargeInfo.setText(resources.getString(R.string.viewpoint_need_pay) + viewPointEntity.getChargeFree() + resources.getString(R.string.to_see));
                    }

                }


                // Current price and date are set for free and charged rows alike.
                holder.tvPriceValue.setText(viewPointEntity.getCurrentPrice());
                holder.tvDate.setText(viewPointEntity.getDate());

                // getIfSuccess 0 means in progress: the countdown row shows the remaining title
                // and a progress value parsed with Integer.parseInt, e.g. "40" gives 40, and a
                // non-numeric value throws to the outer catch.
                if (viewPointEntity.getIfSuccess() == 0) {  // 进行中
                    // ivForecastState is looked up only for free rows, so these charge checks keep
                    // charged rows from touching it.
                    if (viewPointEntity.getChargeFree() == 0) {  // 如果是免费
                        holder.ivForecastState.setVisibility(View.GONE);
                    }
                    holder.rvTimeOver.setVisibility(View.VISIBLE);
                    holder.tvOverTimeInfo.setText(viewPointEntity.getRestTitle());
                    holder.pbTime.setProgress(Integer.parseInt(viewPointEntity.getRestPercent()));
                } else if (viewPointEntity.getIfSuccess() == 1) {
                    if (viewPointEntity.getChargeFree() == 0) {
                        holder.ivForecastState.setVisibility(View.VISIBLE);
                        holder.ivForecastState.setImageResource(R.mipmap.success_viewpoint);
                    }
                    holder.rvTimeOver.setVisibility(View.GONE);

                    if (viewPointEntity.getChargeFree() == 0) {
                        holder.tv_times.setText(viewPointEntity.getValidity());
                    }
                    holder.rvTimeOver.setVisibility(View.GONE);
                } else {
                    // Any other result hides the countdown and shows the failure badge; this inner
                    // try logs the viewpoint if a charged row's holder, which has no
                    // ivForecastState, throws here.
                    try {
                        holder.rvTimeOver.setVisibility(View.GONE);
                        holder.ivForecastState.setVisibility(View.VISIBLE);
                        holder.ivForecastState.setImageResource(R.mipmap.fail_viewpoint);

                    } catch (Exception e) {
                        Log.e("error msg", viewPointEntity.toString() + "");
                    }
                }

                // 0 means the current user has not praised it yet; any other value shows the red
                // icon.
                if (viewPointEntity.getIfPraise() == 0) {
                    holder.ivPraise.setImageResource(R.mipmap.htlike);
                } else {
                    holder.ivPraise.setImageResource(R.mipmap.likered);
                }
                holder.tvPro.setText(viewPointEntity.getShowProdKeyName());

                holder.llForward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 打赏
                        if (!Integer.toString(viewPointEntity.getUserId()).equals(Integer.toString(SystemTempData.getInstance(mActivity).getID()))) {
                            Intent intents = new Intent(mActivity, DaShangActivity.class);
                            intents.putExtra("srcType", Integer.toString(5));
                            intents.putExtra("srcId", Integer.toString(viewPointEntity.getID()));
                            intents.putExtra("name", "friendMomentAdapter");
                            // Request code 2 and the "friendMomentAdapter" name go to
                            // DaShangActivity with source type "5" and the viewpoint id.
                            mActivity.startActivityForResult(intents, 2);
                        } else {
                            Toast.makeText(mActivity, mActivity.getString(R.string.bndszj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                holder.llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty token means no one is signed in, so the login popup is shown
                        // instead of the comment screen.
                        if (TextUtils.isEmpty(SystemTempData.getInstance(mActivity).getToken())) {
                            LoginPopupWindow.getInstance(mActivity);
                        } else {
                            Intent mIntent = new Intent(mActivity, CommentReplyActivity.class);
                            mIntent.putExtra("srcType", "3");
                            mIntent.putExtra("srcId", Integer.toString(viewPointEntity.getID()));
                            mIntent.putExtra("operationType", "1");
                            // The row position and feed id travel with the request so the result
                            // for COMMENT_REQUEST_CODE can be matched back to this row.
                            mIntent.putExtra(ConstantStr.POSITION, position);
                            mIntent.putExtra("friendCircleId", friendCircleEntity.getFriendCircleId());
                            mIntent.putExtra("isFriendType", true);
                            mActivity.startActivityForResult(mIntent, ConstantStr.COMMENT_REQUEST_CODE);
                        }
                    }
                });

                holder.llPraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Praising also needs a signed-in token; without one only the login popup
                        // appears.
                        if (TextUtils.isEmpty(SystemTempData.getInstance(mActivity).getToken())) {
                            LoginPopupWindow.getInstance(mActivity);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("srcType", "1");
                            map.put("srcId", Integer.toString(friendCircleEntity.getSrcId()));
                            // marking is "1" to add a praise when none exists yet and "0" to
                            // remove an existing one, read before the local toggle below.
                            map.put("marking", viewPointEntity.getIfPraise() == 0 ? Integer.toString(1) : Integer.toString(0));
                            map.put("token", SystemTempData.getInstance(mActivity).getToken());
                            map.put("friendCircleId", Integer.toString(friendCircleEntity.getFriendCircleId()));
                            map.put("type", Boolean.toString(true));

                            // The runnable runs on the application pool and reports back through
                            // mHandler, whose message 5 posts "mycolloct" on EventBus.
                            MyApplication.getInstance().threadPool.submit(new PraiseViewPointRunnable(map, mHandler));

                            // The flag and count are toggled right after submitting, without
                            // waiting for the server, and written back into the row's data, which
                            // the redraw parses again.
                            if (viewPointEntity.getIfPraise() == 0) {
                                viewPointEntity.setPraiseCount(viewPointEntity.getPraiseCount() + 1);
                                viewPointEntity.setIfPraise(1);
                            } else {
                                viewPointEntity.setPraiseCount(viewPointEntity.getPraiseCount() - 1);
                                viewPointEntity.setIfPraise(0);
                            }
                            myColoctNews.setData(JSONUtils.toJson(collectedEntity));

                            // The no-argument base call keeps the current list and redraws visible
                            // rows from their rewritten JSON.
                            MyColloctAdapter.this.notifyDataSetChanged();

                            // Only original viewpoints (srcType 1) broadcast the new praise state,
                            // as a Map with keys for the viewpoint id, flag and count, for other
                            // screens subscribed on EventBus.
                            if (friendCircleEntity.getSrcType() == 1) {
                                Map<String, String> friendMap = new HashMap<String, String>();
                                friendMap.put("update_friend_moment", "update_viewpoint_praise_data");
                                friendMap.put("praiseId", Integer.toString(viewPointEntity.getID()));
                                friendMap.put("ifPraise", Integer.toString(viewPointEntity.getIfPraise()));
                                friendMap.put("praiseCount", Integer.toString(viewPointEntity.getPraiseCount()));
                                EventBus.getDefault().post(friendMap);
                            }

                        }
                    }
                });
                // Search-style lists hide the divider and the forward, comment and praise bar; the
                // else branch shows them again on recycled views.
                if (ismNoBottom) {
                    holder.tvBottomDivider.setVisibility(View.GONE);
                    holder.llBottomOperation.setVisibility(View.GONE);
                } else {
                    holder.tvBottomDivider.setVisibility(View.VISIBLE);
                    holder.llBottomOperation.setVisibility(View.VISIBLE);
                }
                Log.i("point", Integer.toString(viewPointEntity.getCommentCount()) + " 55 " + Integer.toString(viewPointEntity.getPraiseCount()) + "  " + viewPointEntity.getPraiseCount());
                // Counts are drawn after any praise toggle because this runs again on the redraw
                // that notifyDataSetChanged triggers.
                holder.tvCommentSize.setText(Integer.toString(viewPointEntity.getCommentCount()));
                holder.tvPraiseSize.setText(Integer.toString(viewPointEntity.getPraiseCount()));
                holder.tvForwardSize.setText(Integer.toString(viewPointEntity.getRewardCount()));
            } catch (Exception e) {

            }
        } else if (myColoctNews.getSrcType() == 1 || myColoctNews.getSrcType() == 2) {
            // hasAd 1 turns the row into an ad: the normal content is hidden and the ad image is
            // widened to the screen width, with its height capped at that same width.
            if (strategy.getHasAd() == 1) {  // 是广告
                holder.ll_contents.setVisibility(View.GONE);
                holder.iv_adv.setVisibility(View.VISIBLE);
                WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                int screenWidth = display.getWidth();
                ViewGroup.LayoutParams lp = holder.iv_adv.getLayoutParams();
                lp.width = screenWidth;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.iv_adv.setLayoutParams(lp);
                holder.iv_adv.setMaxWidth(screenWidth);
                holder.iv_adv.setMaxHeight(screenWidth * 1);

                Picasso.with(mActivity).load(strategy.getAdImg()).into(holder.iv_adv);

            } else {   // 不是广告
                holder.ll_contents.setVisibility(View.VISIBLE);
                holder.iv_adv.setVisibility(View.GONE);
            }
            // A positive charge shows the price box and renders the title as HTML through
            // Utility.getMoneyString; 0 or less hides the box and shows the plain title.
            if (Integer.valueOf(strategy.getChargeFree()) > 0) {  // 策略定价
                holder.rl_money.setVisibility(View.VISIBLE);
                StringBuffer temp = Utility.getMoneyString(mActivity, strategy.getTitle());
                holder.tv_elite_content.setText(Html.fromHtml(temp.toString()));

                holder.tv_money.setText(Integer.toString(strategy.getChargeFree()));
            } else {
                holder.rl_money.setVisibility(View.GONE);
                holder.tv_elite_content.setText(strategy.getTitle());
            }
            // Without a user image URL the default avatar resource is loaded through Picasso too,
            // which also replaces any request pending on this recycled view.
            if (!TextUtils.isEmpty(strategy.getUserImg())) {
                Picasso.with(mActivity).load(strategy.getUserImg()).error(R.mipmap.default_user_avatar).placeholder(R.mipmap.default_user_avatar).into(holder.civ_user);
            } else {
                Picasso.with(mActivity).load(R.mipmap.default_user_avatar).error(R.mipmap.default_user_avatar).placeholder(R.mipmap.default_user_avatar).into(holder.civ_user);
            }

            // Type 1 uses the celv1 drawable as placeholder and error image; any other type uses
            // wenzhang1.
            if (!TextUtils.isEmpty(strategy.getViewImg())) {
                if (strategy.getType() == 1) {   // 1是策略，2是文章

                    Picasso.with(mActivity).load(strategy.getViewImg()).error(R.mipmap.celv1).placeholder(R.mipmap.celv1).into(holder.iv_content);
                } else {

                    Picasso.with(mActivity).load(strategy.getViewImg()).error(R.mipmap.wenzhang1).placeholder(R.mipmap.wenzhang1).into(holder.iv_content);
                }
            } else {

                // With no view image, the request still goes through Picasso so the type's
                // placeholder and error drawable are what the recycled view ends up showing.
                if (strategy.getType() == 1) {
                    Picasso.with(mActivity).load("http").error(R.mipmap.celv1).placeholder(R.mipmap.celv1).into(holder.iv_content);
                } else {
                    Picasso.with(mActivity).load("http").error(R.mipmap.wenzhang1).placeholder(R.mipmap.wenzhang1).into(holder.iv_content);
                }
            }

            holder.tv_elite_name.setText(strategy.getUserName());
            holder.tv_elite_time.setText(strategy.getRegTime());

            // A null division type hides both the grade icon and the grade text; "wudengji" keeps
            // the text but hides the icon, and any other value is resolved as an R.mipmap resource
            // name.
            if (strategy.getDivisionType() != null) {
                holder.tv_dengji.setVisibility(View.VISIBLE);
                if (strategy.getDivisionType().equals("wudengji")) {  // 没等级
                    holder.iv_dj.setVisibility(View.GONE);
                    holder.tv_dengji.setText(strategy.getDivisionName());
                } else {
                    holder.iv_dj.setVisibility(View.VISIBLE);
                    holder.iv_dj.setImageResource(Utility.getResId(strategy.getDivisionType(), R.mipmap.class));
                    holder.tv_dengji.setText(strategy.getDivisionName());
                }

            } else {
                holder.iv_dj.setVisibility(View.GONE);
                holder.tv_dengji.setVisibility(View.GONE);
            }

            holder.tv_like.setText(Integer.toString(strategy.getPraiseCount()));
            holder.tv_look.setText(Integer.toString(strategy.getPvCount()));
            holder.tv_shang.setText(Integer.toString(strategy.getRewardCount()));
            holder.tv_pl.setText(Integer.toString(strategy.getCommentCount()));


            if (!TextUtils.isEmpty(Integer.toString(strategy.getType()))) {  // 1为策略，2为文章
                // Type 1 always gets the jycl title and lssz color; other types pick title and
                // color from the strategy's srcType "1" to "6", and any other srcType sets
                // neither.
                if (strategy.getType() == 1) {
                    holder.tv_title.setText(mActivity.getString(R.string.jycl));
                    holder.iv_title.setBackgroundColor(mActivity.getResources().getColor(R.color.lssz));
                } else {
                    switch (Integer.toString(strategy.getSrcType())) {
                        case "1":
                            holder.tv_title.setText(mActivity.getString(R.string.sdfx));
                            holder.iv_title.setBackgroundColor(mActivity.getResources().getColor(R.color.sdfxsz));
                            break;
                        case "2":
                            holder.tv_title.setText(mActivity.getString(R.string.dtgd));
                            holder.iv_title.setBackgroundColor(mActivity.getResources().getColor(R.color.jymjsz));
                            break;
                        case "3":
                            holder.tv_title.setText(mActivity.getString(R.string.jmxx));
                            holder.iv_title.setBackgroundColor(mActivity.getResources().getColor(R.color.jymjsz));
                            break;
                        case "4":
                            holder.tv_title.setText(mActivity.getString(R.string.jymj));
                            holder.iv_title.setBackgroundColor(mActivity.getResources().getColor(R.color.jymjsz));
                            break;
                        case "5":
                            holder.tv_title.setText(mActivity.getString(R.string.qtwz));
                            holder.iv_title.setBackgroundColor(mActivity.getResources().getColor(R.color.sdfxsz));
                            break;
                        case "6":
                            holder.tv_title.setText(mActivity.getString(R.string.jycl));
                            holder.iv_title.setBackgroundColor(mActivity.getResources().getColor(R.color.lssz));
                            break;
                    }
                }

            }

            if (strategy.getType() == 1) {  // 1为策略，2为文章
                // Only type 1 shows a result badge: "0" hides it, "1" to "4" pick one of four
                // backgrounds, and any other value sets nothing.
                switch (Integer.toString(strategy.getIfSuccess())) {   // 设置成功与否
                    case "0":  // 进行中
                        holder.tv_issuccess.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.tv_issuccess.setBackgroundResource(R.mipmap.cl_sucess);
                        holder.tv_issuccess.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        holder.tv_issuccess.setBackgroundResource(R.mipmap.shibai);
                        holder.tv_issuccess.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        holder.tv_issuccess.setBackgroundResource(R.mipmap.rushi);
                        holder.tv_issuccess.setVisibility(View.VISIBLE);
                        break;
                    case "4":
                        holder.tv_issuccess.setBackgroundResource(R.mipmap.shixiao);
                        holder.tv_issuccess.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                holder.tv_issuccess.setVisibility(View.GONE);
            }

        } else if (myColoctNews.getSrcType() == 5 || myColoctNews.getSrcType() == 6) {
            // Code 5 and code 6 differ only in this label; the news body is rendered as HTML.
            if (myColoctNews.getSrcType() == 5) {
                holder.tv_news_collet.setText(mActivity.getResources().getString(R.string.jhnews));
            } else if (myColoctNews.getSrcType() == 6) {
                holder.tv_news_collet.setText(mActivity.getResources().getString(R.string.ggdt));
            }
            holder.tv_news_title.setText(newsEntity.getTitle());
            holder.tv_news_des.setText(Html.fromHtml(newsEntity.getContent()));
            holder.tv_news_time.setText(newsEntity.getPubTime());
        }

        return convertView;
    }


    /**
     * Matches the four values 0 to 3 returned by getItemViewType for viewpoint rows.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Parses the row's JSON again to pick the recycled-view bucket: post srcType 1 gives 0 when
     * free and 1 when charged, srcType 2 or 3 gives 2 or 3 the same way. Every other row, and any
     * viewpoint whose JSON fails to parse, gets -1, which is AdapterView.ITEM_VIEW_TYPE_IGNORE, so
     * ListView never recycles those rows and getView inflates them each time.
     */
    @Override
    public int getItemViewType(int position) {
        final MyCollect myColoctNews = getItem(position);
        if (myColoctNews.getSrcType() == 4) {
            try {
                JSONObject jsonObject = new JSONObject(myColoctNews.getData().toString());
                FriendCircleListEntity friendCircleListEntity = JSONUtils.fromJson(jsonObject.toString(), FriendCircleListEntity.class);
                if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 1) {
                    Log.i("temp", friendCircleListEntity.getViewPointEntity().getChargeFree() + "  ");
                    return friendCircleListEntity.getViewPointEntity().getChargeFree() == 0 ? 0 : 1;
                } else if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 2 || friendCircleListEntity.getFriendCircleEntity().getSrcType() == 3) {
                    return friendCircleListEntity.getViewPointEntity().getChargeFree() == 0 ? 2 : 3;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;

    }

    /**
     * Picks one of eight layouts from three choices: original (srcType 1) or forward/comment (2 or
     * 3), free or charged, and search variant when ismNoBottom is set. Views are inflated with a
     * null root, so root layout params in the XML are not applied.
     */
    private View createTypeView(FriendCircleListEntity friendCircleListEntity) {
        View view = null;
        if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 1) {
            Log.i("temp", friendCircleListEntity.getViewPointEntity().getChargeFree() + "  " + ismNoBottom);
            if (friendCircleListEntity.getViewPointEntity().getChargeFree() == 0) {
                if (ismNoBottom) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.search_view_point_with_img_item, null);
                } else {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.view_point_with_img_item, null);
                }
            } else {
                if (ismNoBottom) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.search_charge_view_point_item, null);
                } else {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.charge_view_point_item, null);
                }
            }
        } else if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 2 || friendCircleListEntity.getFriendCircleEntity().getSrcType() == 3) {
            if (friendCircleListEntity.getViewPointEntity().getChargeFree() == 0) {
                if (ismNoBottom) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.search_forward_comment_viewpoint_item, null);
                } else {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.forward_comment_viewpoint_item, null);
                }
            } else {
                if (ismNoBottom) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.search_forward_comment_charge_view_point, null);
                } else {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.forward_comment_charge_view_point, null);
                }
            }
        }
        return view;
    }

    /**
     * One holder type serves all row kinds; only the fields found in the inflated layout are set,
     * and the rest stay null for that view.
     */
    static class ViewHolder {

        // 发表观点部分
        ImageView ivViewpoint, ivForecastState;
        TextView tvContent, tvUserName, tvPriceValue, tvConfidenceName, tvPoint, tvTargetPriceValue, tv_ll,
                tvReadCountSize;
        ProgressBar pbTime;//时间进度条
        RelativeLayout rvTimeOver, over_yjhour;//过期时间
        TextView tvOverTimeInfo, tv_times;//过期时间
        TextView tvCommentForwardContent;//转发，评论的内容
        TextView tvChargeInfo;//付费的信息


        //头部部分
        CircleImageView userIcon;
        TextView tvStarSize;
        ImageView ivGradeMetal, ivBit, iv_dkby;
        TextView tvGradeName;
        ImageView ivGroup1, ivGroup2, ivGroup3, ivGroup4;
        TextView tv_pbmc;

        //尾部部分
        TextView tvCommentSize, tvPraiseSize, tvForwardSize;
        LinearLayout llComment, llForward, llPraise;
        ImageView ivPraise;


        ImageView ivDivider;
        TextView tvPro, tvDate;

        LinearLayout llBottomOperation, llPointInfo;

        TextView tvBottomDivider, tv_read;
        // 新闻
        ImageView iv_news_title;
        TextView tv_news_collet;
        TextView tv_news_title;
        TextView tv_news_des;
        TextView tv_news_time;

        // 精英策略
        RelativeLayout rl_money;
        LinearLayout ll_contents;
        ImageView iv_dj;
        ImageView iv_title;
        ImageView iv_content;
        ImageView iv_look;
        ImageView iv_like;

        TextView tv_title;
        TextView tv_look;
        TextView tv_like;
        TextView tv_pl;
        TextView tv_shang;
        TextView tv_money;
        TextView tv_dengji;
        TextView tv_elite_time;
        TextView tv_issuccess;
        TextView tv_elite_content, tv_elite_name;
        CircleImageView civ_user;
        LinearLayout ll_title_yc;
        TextView tv_yc_collet;
        ImageView wrs_img;
        TextView tv_read_counts;
        ImageView iv_adv;
    }

    /**
     * Replaces the backing list by reference and redraws; later changes the caller makes to that
     * list show up on the next redraw.
     */
    public void notifyDataSetChanged(List<MyCollect> myColloct) {
        this.mFriendCircleList = myColloct;
        super.notifyDataSetChanged();

    }
}
