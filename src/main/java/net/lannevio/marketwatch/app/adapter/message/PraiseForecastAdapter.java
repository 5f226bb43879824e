/*
 * Binds a list of friend-circle entries to the rows of an Android list, where each entry pairs a
 * FriendCircleEntity with the ViewPointEntity it refers to. getItemViewType and createTypeView
 * both split entries on srcType == 1 and chargeFree == 0 into four layouts. getView inflates the
 * matching layout, caches its child views in a ViewHolder tag, then fills text, images, margins
 * and click handlers for the row. Which holder fields exist depends on that view type, so the
 * binding code repeats the same srcType and chargeFree tests before touching a field. Taps open a
 * user's personal page, a full-size image viewer or the reply screen, all started from the held
 * Activity.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.common.ViewBigImageActivity;
import net.lannevio.marketwatch.app.activity.find.CommentReplyActivity;
import net.lannevio.marketwatch.app.activity.personal.PersonalPageActivity;
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.util.ScreenUtils;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class PraiseForecastAdapter extends BaseAdapter {
    /**
     * Host activity, used as the inflater context, as the Picasso context and to launch every
     * screen a row can open; the startActivityForResult calls deliver their results back to it.
     */
    private Activity mActivity;
    /**
     * Holds the caller's list by reference, so the caller's additions or removals show up in
     * getCount and getItem once the list view queries the adapter again.
     */
    private List<FriendCircleListEntity> mFriendCircleList;
    /**
     * Read once from the activity, so each bind gets strings and drawables without calling
     * getResources again.
     */
    private Resources resources;

    public PraiseForecastAdapter(Activity mActivity, List<FriendCircleListEntity> mFriendCircleList) {
        this.mActivity = mActivity;
        this.mFriendCircleList = mFriendCircleList;
        resources = mActivity.getResources();
    }

    @Override
    public int getCount() {
        // The row count follows the backing list directly; an empty list gives zero rows, and
        // getView is then never called.
        return mFriendCircleList.size();
    }

    @Override
    public FriendCircleListEntity getItem(int position) {
        // Returns the live list element; a position outside the list makes the list throw
        // IndexOutOfBoundsException.
        return mFriendCircleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both nested entities are used below without null checks, so every list entry must carry
        // a non-null FriendCircleEntity and a non-null ViewPointEntity.
        final FriendCircleListEntity friendCircleListEntity = getItem(position);
        final ViewPointEntity viewPointEntity = friendCircleListEntity.getViewPointEntity();
        final FriendCircleEntity friendCircleEntity = friendCircleListEntity.getFriendCircleEntity();
        final ViewHolder holder;
        // A non-null convertView is handed back only for a row of the same getItemViewType, so the
        // holder tagged on it already has exactly the fields this row's layout provides.
        if (convertView == null) {
            holder = new ViewHolder();
            // For example, srcType 2 with chargeFree 5 inflates
            // forward_praise_charge_viewpoint_item, which getItemViewType reports as type 3.
            convertView = createTypeView(friendCircleListEntity);
            // Free rows look up the price, target, confidence, points and forecast-state views.
            // Charged rows instead look up the read count and charge text, so the free-only fields
            // stay null.
            if (viewPointEntity.getChargeFree() == 0) {
                // Only the forward layouts (srcType other than 1) have a section view, so
                // tvSection stays null for praise rows; near the end of getView it is used only
                // behind the same test.
                if (friendCircleEntity.getSrcType() != 1) {
                    holder.tvSection = (TextView) convertView.findViewById(R.id.tv_section);
                }
                holder.ivViewpoint = (ImageView) convertView.findViewById(R.id.iv_viewpoint);
                // This first visibility follows the comment image, but every free row is bound
                // again below, where ivViewpoint's visibility is set from getViewImg instead.
                if (TextUtils.isEmpty(friendCircleEntity.getCommentImg())) {
                    holder.ivViewpoint.setVisibility(View.GONE);
                } else {
                    holder.ivViewpoint.setVisibility(View.VISIBLE);
                    Log.i("test", "" + viewPointEntity.getViewImg());
                }
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tvPriceValue = (TextView) convertView.findViewById(R.id.tv_price_value);
                holder.tvTargetPriceValue = (TextView) convertView.findViewById(R.id.tv_target_price_value);
                holder.tvConfidenceName = (TextView) convertView.findViewById(R.id.confidence_name);
                holder.tvPoint = (TextView) convertView.findViewById(R.id.tv_point);
                holder.ivForecastState = (ImageView) convertView.findViewById(R.id.iv_forecast_state);
                holder.iv_friendView = (ImageView) convertView.findViewById(R.id.iv_friendView);
            } else {
                holder.tvReadCountSize = (TextView) convertView.findViewById(R.id.tv_read_count_size);
                if (friendCircleEntity.getSrcType() != 1) {
                    holder.tvSection = (TextView) convertView.findViewById(R.id.tv_section);
                }
                holder.tvChargeInfo = (TextView) convertView.findViewById(R.id.tv_charge_info);
                // For a charged praise row (srcType 1), tvContent stays null, which is why the
                // content block below checks it before use.
                if (friendCircleListEntity.getFriendCircleEntity().getSrcType() != 1) {
                    holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                }
            }
            // These views are looked up for all four layouts because later code in getView uses
            // them without a type test.
            holder.tvCommentForwardContent = (TextView) convertView.findViewById(R.id.tv_comment_forward_content);
            holder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.ivDivider = (ImageView) convertView.findViewById(R.id.iv_divider);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvPro = (TextView) convertView.findViewById(R.id.tv_pro);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.rvTimeOver = (RelativeLayout) convertView.findViewById(R.id.over_time_layout);
            holder.tvOverTimeInfo = (TextView) convertView.findViewById(R.id.over_time);
            holder.pbTime = (ProgressBar) convertView.findViewById(R.id.pb_time);
            holder.tvCommentSize = (TextView) convertView.findViewById(R.id.tv_comment_size);
            holder.tvPraiseSize = (TextView) convertView.findViewById(R.id.tv_praise_size);
            holder.tvForwardSize = (TextView) convertView.findViewById(R.id.tv_forward_size);
            holder.llPointInfo = (LinearLayout) convertView.findViewById(R.id.ll_point_info);
            holder.tvBottomDivider = (TextView) convertView.findViewById(R.id.tv__bottom_divider);
            holder.rvAnswer = (RelativeLayout) convertView.findViewById(R.id.rv_answer);
            // Storing the holder as the tag lets recycled rows skip every findViewById call.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are attached on every bind, not only when the view is created, because each
        // closure captures this position's entity; a recycled view would otherwise open the
        // previous row's user.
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

        // Opens the same page as the avatar, but this intent carries only userId and friendType,
        // without userName.
        holder.tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mActivity, PersonalPageActivity.class);
                mIntent.putExtra("userId", friendCircleEntity.getFriendCircleUserId());
                mIntent.putExtra("friendType", ConstantStr.FRIEND_MOMENT);
                mActivity.startActivityForResult(mIntent, ConstantStr.FRIEND_MOMENT_REQUEST_CODE);
            }
        });

        // With an empty avatar URL, any pending Picasso load into this recycled view is cancelled
        // first, so an earlier row's image cannot arrive later and replace the default avatar.
        if (!TextUtils.isEmpty(friendCircleEntity.getFriendCircleUserImg())) {
            Picasso.with(mActivity).load(friendCircleEntity.getFriendCircleUserImg()).placeholder(R.mipmap.default_user_avatar).into(holder.userIcon);
        } else {
            Picasso.with(mActivity).cancelRequest(holder.userIcon);
            holder.userIcon.setImageResource(R.mipmap.default_user_avatar);
        }

        // Sets the addition text for every row; the branches below may hide it or set it again.
        holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));

        // The charged praise layout has no content view
        if (holder.tvContent != null) {
            // Visibility is set on each bind because a recycled view keeps whatever state the last
            // row left. The text is the author's @name in blue, followed by the summary when one
            // exists.
            holder.tvContent.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(viewPointEntity.getSummary())) {
                holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName()
                        + "</font>"));
            } else {
                holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName()
                        + "</font> "
                        + viewPointEntity.getSummary()));
            }
        }

        //免费预测和点赞
        if (viewPointEntity.getChargeFree() == 0) {
            //点赞
            if (friendCircleEntity.getSrcType() == 1) {

                // Praise rows with a summary show the divider and place the viewpoint image 4dp
                // below. Without a summary, the divider follows whether a viewpoint image exists
                // and the gap becomes 10dp. Both branches set the margin, so a recycled view never
                // keeps the previous row's value.
                if (!TextUtils.isEmpty(viewPointEntity.getSummary())) {
                    holder.ivDivider.setVisibility(View.VISIBLE);
                    // The cast requires ivViewpoint's parent in the free praise layout to be a
                    // LinearLayout; any other parent type would throw ClassCastException here.
                    LinearLayout.LayoutParams ivViewPointParams = (LinearLayout.LayoutParams) holder.ivViewpoint.getLayoutParams();
                    ivViewPointParams.topMargin = ScreenUtils.dp2px(mActivity, 4);
                    holder.ivViewpoint.setLayoutParams(ivViewPointParams);
                } else {
                    if (TextUtils.isEmpty(viewPointEntity.getViewImg())) {
                        holder.ivDivider.setVisibility(View.GONE);
                    } else {
                        holder.ivDivider.setVisibility(View.VISIBLE);
                    }
                    LinearLayout.LayoutParams ivViewPointParams = (LinearLayout.LayoutParams) holder.ivViewpoint.getLayoutParams();
                    ivViewPointParams.topMargin = ScreenUtils.dp2px(mActivity, 10);
                    holder.ivViewpoint.setLayoutParams(ivViewPointParams);
                }
            } else {
                //转发
                if (TextUtils.isEmpty(viewPointEntity.getSummary()) || TextUtils.isEmpty(viewPointEntity.getUserName())) {
                    // When the summary or the user name is empty, only the @name tag is written,
                    // and only if a name exists; otherwise the text set by the content block above
                    // stays.
                    if (!TextUtils.isEmpty(viewPointEntity.getUserName())) {
                        holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName()
                                + "</font>"));
                    }
                } else {
                    if (TextUtils.isEmpty(viewPointEntity.getSummary())) {
                        holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName()
                                + "</font>"));
                    } else {
                        holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName()
                                + "</font> "
                                + viewPointEntity.getSummary()));
                    }
                    if (TextUtils.isEmpty(friendCircleEntity.getAddition())) {
                        holder.tvCommentForwardContent.setVisibility(View.GONE);
                    } else {
                        holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
                        holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
                    }
                }

                // Whatever the branch above did, an empty addition hides the forwarded comment
                // line and a non-empty one shows it, so a recycled forward row never shows stale
                // text.
                if (TextUtils.isEmpty(friendCircleEntity.getAddition())) {
                    holder.tvCommentForwardContent.setVisibility(View.GONE);
                } else {
                    holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
                    holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
                }
            }
            //附加图片
            if (!TextUtils.isEmpty(friendCircleEntity.getCommentImg())) {
                // The attached comment image is shown and loaded through Picasso with a
                // placeholder, and tapping it opens ViewBigImageActivity with the same URL.
                holder.iv_friendView.setVisibility(View.VISIBLE);

                Picasso.with(mActivity).load(friendCircleEntity.getCommentImg()).placeholder(R.mipmap.no_picture).into(holder.iv_friendView);

                holder.iv_friendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(mActivity, ViewBigImageActivity.class);
                        mIntent.putExtra("imgUrl", friendCircleEntity.getCommentImg());
                        mActivity.startActivity(mIntent);
                    }
                });

                // Forward rows give tvContent a 10dp bottom gap when an image follows and 0dp
                // otherwise. The viewpoint-image block below sets the same margin again, so its
                // result is the one that remains.
                if (friendCircleEntity.getSrcType() != 1) {
                    // The cast requires tvContent's parent in the free forward layout to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams ivViewPointParams = (LinearLayout.LayoutParams) holder.tvContent.getLayoutParams();
                    ivViewPointParams.bottomMargin = ScreenUtils.dp2px(mActivity, 10);
                    holder.tvContent.setLayoutParams(ivViewPointParams);
                }
            } else {
                holder.iv_friendView.setVisibility(View.GONE);
                if (friendCircleEntity.getSrcType() != 1) {
                    LinearLayout.LayoutParams ivViewPointParams = (LinearLayout.LayoutParams) holder.tvContent.getLayoutParams();
                    ivViewPointParams.bottomMargin = ScreenUtils.dp2px(mActivity, 0);
                    holder.tvContent.setLayoutParams(ivViewPointParams);
                }
            }

            // On each bind, the viewpoint image's visibility is decided here from getViewImg,
            // replacing the value chosen from getCommentImg when the view was created.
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
                if (friendCircleEntity.getSrcType() != 1) {
                    LinearLayout.LayoutParams ivViewPointParams = (LinearLayout.LayoutParams) holder.tvContent.getLayoutParams();
                    ivViewPointParams.bottomMargin = ScreenUtils.dp2px(mActivity, 10);
                    holder.tvContent.setLayoutParams(ivViewPointParams);
                }
            } else {
                holder.ivViewpoint.setVisibility(View.GONE);
                if (friendCircleEntity.getSrcType() != 1) {
                    LinearLayout.LayoutParams ivViewPointParams = (LinearLayout.LayoutParams) holder.tvContent.getLayoutParams();
                    ivViewPointParams.bottomMargin = ScreenUtils.dp2px(mActivity, 0);
                    holder.tvContent.setLayoutParams(ivViewPointParams);
                }
            }

            // Reached only for free rows, because these price fields are null in the charged
            // layouts. The entry price gets a fixed label prefix; the target price is shown as
            // given.
            holder.tvPriceValue.setText("入市价：" + viewPointEntity.getCurrentPrice());
            holder.tvTargetPriceValue.setText(viewPointEntity.getTargetPrice());
            // A moreorless of 1 shows the points with a plus sign on the bg_ball background, and
            // any other value shows a minus sign on greeen_ball. For example, points "12" with
            // moreorless 1 displays "+12" followed by the point string.
            if (viewPointEntity.getMoreorless() == 1) {
                holder.tvPoint.setText("+" + viewPointEntity.getPoints() + resources.getString(R.string.point));
                holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.bg_ball));
            } else {
                holder.tvPoint.setText("-" + viewPointEntity.getPoints() + resources.getString(R.string.point));
                holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.greeen_ball));
            }
            holder.tvConfidenceName.setText(viewPointEntity.getConfidence());

        } else {
            //收费预测
            holder.tvReadCountSize.setText(viewPointEntity.getPayCount());
            // The chargeFree value itself is placed between the need_pay and can_see strings. The
            // later charged block may overwrite this line and the pay count with other resources.
            holder.tvChargeInfo.setText(resources.getString(R.string.need_pay) + viewPointEntity.getChargeFree() + resources.getString(R.string.can_see));
            //转发
            if (friendCircleEntity.getSrcType() != 1) {
                // Charged forward rows show only the @name tag, never the summary.
                holder.tvContent.setText(Html.fromHtml("<font color='blue'>@" + viewPointEntity.getUserName()
                        + "</font>"));
                if (TextUtils.isEmpty(friendCircleEntity.getAddition())) {
                    holder.tvCommentForwardContent.setVisibility(View.GONE);
                } else {
                    holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
                    holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
                }
            }
        }
        // The date view shows getRegTime as given, for every row type.
        holder.tvDate.setText(friendCircleEntity.getRegTime());

        //赛果判断
        if (viewPointEntity.getIfSuccess() == 0) {
            // An ifSuccess of 0 shows the remaining-time bar with its title and percent.
            // ivForecastState is touched only for free rows, because the charged layouts never
            // looked it up.
            if (viewPointEntity.getChargeFree() == 0) {
                holder.ivForecastState.setVisibility(View.GONE);
            }
            holder.rvTimeOver.setVisibility(View.VISIBLE);
            holder.tvOverTimeInfo.setText(viewPointEntity.getRestTitle());
            // getRestPercent must hold a decimal integer string, or Integer.parseInt throws
            // NumberFormatException, and nothing here catches it. For example, "35" sets the bar
            // to 35.
            holder.pbTime.setProgress(Integer.parseInt(viewPointEntity.getRestPercent()));
        } else if (viewPointEntity.getIfSuccess() == 1) {
            // An ifSuccess of 1 shows the success icon on free rows and hides the time bar for
            // every row.
            if (viewPointEntity.getChargeFree() == 0) {
                holder.ivForecastState.setVisibility(View.VISIBLE);
                holder.ivForecastState.setImageResource(R.mipmap.success_viewpoint);
            }
            holder.rvTimeOver.setVisibility(View.GONE);
        } else {
            // ivForecastState is only looked up for free items. For a charged item the first call
            // on it throws, and the catch logs the entity instead of failing the row.
            try {
                // Hiding the time bar comes before the icon calls, so it still takes effect for
                // charged rows when the following line throws.
                holder.rvTimeOver.setVisibility(View.GONE);
                holder.ivForecastState.setVisibility(View.VISIBLE);
                holder.ivForecastState.setImageResource(R.mipmap.fail_viewpoint);
            } catch (Exception e) {
                Log.e("error msg", "" + viewPointEntity.toString());
            }
        }

        //免费预测和点赞
        if (viewPointEntity.getChargeFree() == 0) {
            //设置用户积分信息
            if (viewPointEntity.getMoreorless() == 1) {
                // The point sign and background follow the same moreorless rule as the earlier
                // block in this bind.
                holder.tvPoint.setText("+" + viewPointEntity.getPoints() + resources.getString(R.string.point));
                holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.bg_ball));
            } else {
                holder.tvPoint.setText("-" + viewPointEntity.getPoints() + resources.getString(R.string.point));
                holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.greeen_ball));
            }
            // Replaces the getConfidence text written earlier in this bind with getConfidenceName.
            holder.tvConfidenceName.setText(viewPointEntity.getConfidenceName());
        } else if (viewPointEntity.getChargeFree() != 0
                && (friendCircleEntity.getSrcType() != 2 && friendCircleEntity.getSrcType() != 3)) {
            //收费预测
            if (!TextUtils.isEmpty(viewPointEntity.getPayCount())) {
                // Charged rows whose srcType is neither 2 nor 3 get the pay count only when it is
                // non-empty, otherwise keeping the earlier value. The charge line is rebuilt from
                // viewpoint_need_pay and to_see around the chargeFree value.
                holder.tvReadCountSize.setText(viewPointEntity.getPayCount());
            }
            holder.tvChargeInfo.setText(resources.getString(R.string.viewpoint_need_pay) + viewPointEntity.getChargeFree() + resources.getString(R.string.to_see));
        }
        // The product key name and the user name are set for every row type.
        holder.tvPro.setText(viewPointEntity.getShowProdKeyName());
        holder.tvUserName.setText(friendCircleEntity.getFriendCircleUserName());
        // tvSection exists only in the forward layouts, so this block must keep the srcType != 1
        // test or it would use a null view.
        if (friendCircleEntity.getSrcType() != 1) {
            holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
            holder.tvSection.setVisibility(View.VISIBLE);
            // The section text starts empty. A section image appends three non-breaking spaces, an
            // img tag with that URL and a coloured label. For example, section "A" with image URL
            // u becomes "A&nbsp;&nbsp;&nbsp;<img ... src="u"/>" followed by the label.
            String html = "";
            if (!TextUtils.isEmpty(friendCircleEntity.getSection())) {
                html = friendCircleEntity.getSection();
            }
            if (!TextUtils.isEmpty(friendCircleEntity.getSectionImg())) {
                html = html + "&nbsp;&nbsp;&nbsp;" + "<img  width=\"50px\" height=\"30px\" src=\"" + friendCircleEntity.getSectionImg() + "\"/>" + " <font size='4pt' color='#467CD4'>查看图片</font>";
            }
            // The ImageGetter ignores the source URL and returns default_image with bounds of 45
            // by 40 pixels, so the inline picture is always this drawable. The real image appears
            // only through the click handler below.
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.default_image);
                    drawable.setBounds(0, 0, 45, 40);
                    return drawable;
                }
            };
            holder.tvSection.setText(Html.fromHtml(html, imgGetter, null));
            holder.tvSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a section that has no image does nothing.
                    if (!TextUtils.isEmpty(friendCircleEntity.getSectionImg())) {
                        Intent mIntent = new Intent(mActivity, ViewBigImageActivity.class);
                        mIntent.putExtra("imgUrl", friendCircleEntity.getSectionImg());
                        mActivity.startActivity(mIntent);
                    }
                }
            });
        }

        //设置回复点击事件
        holder.rvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reply screen for this entry. An empty praiseId sends the comment id as
                // vID with srcType "5"; otherwise the praise id goes as vID with srcType "4". The
                // chosen id must parse as an int, or Integer.parseInt throws NumberFormatException
                // when the row is tapped.
                Intent mIntent = new Intent(mActivity, CommentReplyActivity.class);
                mIntent.putExtra("friendCircleId", friendCircleEntity.getFriendCircleId());
                mIntent.putExtra("isFriendType", true);
                if (TextUtils.isEmpty(friendCircleEntity.getPraiseId())) {
                    mIntent.putExtra("srcType", "5");
                    mIntent.putExtra("vID", Integer.parseInt(friendCircleEntity.getCommentId()));
                } else {
                    mIntent.putExtra("vID", Integer.parseInt(friendCircleEntity.getPraiseId()));
                    mIntent.putExtra("srcType", "4");
                }
                mActivity.startActivity(mIntent);
            }
        });
        return convertView;
    }

    /**
     * Picks one of four layouts from srcType == 1 and chargeFree == 0, matching the split in
     * getItemViewType. The two must stay in step, or a recycled view could reach getView with a
     * holder that lacks fields its row needs. Inflating with a null parent means the root's own
     * layout attributes are not resolved against the list.
     */
    private View createTypeView(FriendCircleListEntity friendCircleListEntity) {
        int friendCircleType = friendCircleListEntity.getFriendCircleEntity().getSrcType();
        int isFreePrice = friendCircleListEntity.getViewPointEntity().getChargeFree();
        View view = null;
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        if (friendCircleType == 1) {
            if (isFreePrice == 0) {
                view = mInflater.inflate(R.layout.praise_viewpoint_item, null);
            } else {
                view = mInflater.inflate(R.layout.praise_charge_viewpoint_item, null);
            }
        } else {
            if (isFreePrice == 0) {
                view = mInflater.inflate(R.layout.forward_praise_viewpoint_item, null);
            } else {
                view = mInflater.inflate(R.layout.forward_praise_charge_viewpoint_item, null);
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, 0 through 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: srcType 1 and free gives 0, srcType 1 and charged gives 1, any other srcType
        // and free gives 2, and any other srcType and charged gives 3.
        int friendCircleType = mFriendCircleList.get(position).getFriendCircleEntity().getSrcType();
        int isFreePrice = mFriendCircleList.get(position).getViewPointEntity().getChargeFree();
        if (friendCircleType == 1) {
            if (isFreePrice == 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (isFreePrice == 0) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    /**
     * Cached child views of one row, stored as the view's tag. Which fields are filled depends on
     * the row's view type; fields absent from that layout stay null, so code that uses them
     * repeats the srcType and chargeFree tests used at lookup.
     */
    static class ViewHolder {
        CircleImageView userIcon;
        TextView tvUserName;
        TextView tvDate;
        TextView tvPro;
        TextView tvContent;
        TextView tvPriceValue;
        TextView tvTargetPriceValue;
        ImageView ivViewpoint;
        LinearLayout llPointInfo;
        TextView tvConfidenceName;
        ImageView ivForecastState;
        RelativeLayout rvTimeOver;
        ProgressBar pbTime;
        TextView tvOverTimeInfo;
        TextView tvBottomDivider;
        TextView tvCommentSize;
        TextView tvPraiseSize;
        TextView tvForwardSize;
        TextView tvPoint;
        TextView tvReadCountSize;
        TextView tvChargeInfo;
        ImageView iv_friendView;
        ImageView ivDivider;
        TextView tvCommentForwardContent;
        TextView tvSection;
        RelativeLayout rvAnswer;
    }
}
