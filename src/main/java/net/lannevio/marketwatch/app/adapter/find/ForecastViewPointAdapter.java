/*
 * Binds a list of friend-circle entries, each holding a forecast viewpoint, to row views. The
 * row's layout depends on the entry's source type and on whether its viewpoint is charged.
 * getItemViewType and createTypeView use the same split, so a recycled row always comes back with
 * a layout and holder that fit its entry. getView looks up the views into a ViewHolder once per
 * new row, then binds text, images, forecast state and the forward, comment and praise handlers on
 * every call. The praise handler sends a background request, flips the local praise state and
 * count, and refreshes the list; for source type 1 it also posts a map on the default EventBus.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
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
import net.lannevio.marketwatch.app.common.ConstantStr;
import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.popupWindow.LoginPopupWindow;
import net.lannevio.marketwatch.app.runnable.find.PraiseViewPointRunnable;
import net.lannevio.marketwatch.app.util.ScreenUtils;

public class ForecastViewPointAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * The caller's list is kept by reference with no copy. Positions index straight into it, so
	 * changes the caller makes appear after notifyDataSetChanged.
	 */
	private List<FriendCircleListEntity> mFriendCircleList;
	/**
	 * Fetched once in the constructor and reused for every string and drawable lookup while
	 * binding.
	 */
	private Resources resources;
	public boolean praiseChanged;

	public ForecastViewPointAdapter(Activity pActivity, List<FriendCircleListEntity> pDatas) {
		mActivity = pActivity;
		mFriendCircleList = pDatas;
		resources=mActivity.getResources();

	}

	@Override
	public int getCount() {
		return mFriendCircleList.size();
	}

	@Override
	public FriendCircleListEntity getItem(int position) {
		return mFriendCircleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an entry's id changes when items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Any exception thrown while inflating or binding is caught below and the row is returned
		// in whatever state it reached. That state is null if the failure came before inflation,
		// or half-bound after it.
		try {
			final FriendCircleListEntity friendCircleListEntity = getItem(position);
			final ViewPointEntity viewPointEntity = friendCircleListEntity.getViewPointEntity();
			final FriendCircleEntity friendCircleEntity = friendCircleListEntity.getFriendCircleEntity();
			ViewHolder holder;
			// On a new row, the layout is inflated for this entry's type and its views are looked
			// up once. The holder is stored as the tag, so recycled rows skip the lookups. The
			// list only passes back a convertView of the same item view type, so the fields found
			// here match the entry being bound.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = createTypeView(friendCircleListEntity);
				// Free viewpoint: this finds the content, price, image, confidence and
				// forecast-state views. The forward/comment text view exists only when the source
				// type isn't 1.
				if(viewPointEntity.getChargeFree() == 0){
					if (friendCircleEntity.getSrcType() != 1) {
						holder.tvCommentForwardContent = (TextView) convertView.findViewById(R.id.tv_comment_forward_content);
					}
					holder.ivViewpoint = (ImageView) convertView.findViewById(R.id.iv_viewpoint);
					if(TextUtils.isEmpty(viewPointEntity.getViewImg())){
						holder.ivViewpoint.setVisibility(View.GONE);
					}else{
						holder.ivViewpoint.setVisibility(View.VISIBLE);
					}
					holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
					holder.tvTargetPriceValue = (TextView) convertView.findViewById(R.id.tv_target_price_value);
					holder.iv_dkby = (ImageView) convertView.findViewById(R.id.iv_dkby);
					holder.tvConfidenceName = (TextView) convertView.findViewById(R.id.confidence_name);
					holder.tvPoint = (TextView) convertView.findViewById(R.id.tv_point);
					holder.ivForecastState = (ImageView) convertView.findViewById(R.id.iv_forecast_state);
				}else{
					// Charged viewpoint: source type 1 needs only the read-count view, while other
					// types need the forward text, the charge notice and the content. Fields not
					// looked up stay null, and the binding below touches each one only in the
					// matching branch.
					if (friendCircleEntity.getSrcType() == 1) {
						holder.tvReadCountSize = (TextView) convertView.findViewById(R.id.tv_read_count_size);
					}else{
						holder.tvCommentForwardContent = (TextView) convertView.findViewById(R.id.tv_comment_forward_content);
						holder.tvChargeInfo = (TextView) convertView.findViewById(R.id.tv_charge_info);
						holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
					}
				}
				// These views are looked up for every layout, whichever branch ran above.
				holder.tvPriceValue = (TextView) convertView.findViewById(R.id.tv_price_value);
				holder.ivDivider = (ImageView) convertView.findViewById(R.id.iv_divider);
				holder.tvPro = (TextView) convertView.findViewById(R.id.tv_pro);
				holder.rvTimeOver = (RelativeLayout) convertView.findViewById(R.id.over_time_layout);
				holder.tvOverTimeInfo = (TextView) convertView.findViewById(R.id.over_time);
				holder.pbTime = (ProgressBar) convertView.findViewById(R.id.pb_time);
				holder.ivPraise = (ImageView) convertView.findViewById(R.id.iv_praise);
				holder.llPointInfo = (LinearLayout) convertView.findViewById(R.id.ll_point_info);
				holder.llForward = (LinearLayout) convertView.findViewById(R.id.ll_forward);
				holder.llComment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
				holder.llPraise = (LinearLayout) convertView.findViewById(R.id.ll_praise);
				holder.ivPraise = (ImageView) convertView.findViewById(R.id.iv_praise);
				holder.tvCommentSize = (TextView) convertView.findViewById(R.id.tv_comment_size);
				holder.tvPraiseSize = (TextView) convertView.findViewById(R.id.tv_praise_size);
				holder.tvForwardSize = (TextView) convertView.findViewById(R.id.tv_forward_size);
				holder.tv_read_counts = (TextView) convertView.findViewById(R.id.tv_read_counts);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if(viewPointEntity.getChargeFree() == 0){
				// A source-type-1 free viewpoint shows its own summary. The image's top margin is
				// 4dp when a summary is shown and 10dp when it isn't. The divider is hidden only
				// when both the summary and the image are missing.
				if (friendCircleEntity.getSrcType() == 1) {
					if(!TextUtils.isEmpty(viewPointEntity.getSummary())){
						holder.tvContent.setVisibility(View.VISIBLE);
						holder.tvContent.setText(viewPointEntity.getSummary());
						holder.ivDivider.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.ivViewpoint.getLayoutParams();
						ivViewPointParams.topMargin = ScreenUtils.dp2px(mActivity,4);
						holder.ivViewpoint.setLayoutParams(ivViewPointParams);
					}else{
						holder.tvContent.setVisibility(View.GONE);
						if(TextUtils.isEmpty(viewPointEntity.getViewImg())){
							if(friendCircleEntity.getSrcType()==1){
								holder.ivDivider.setVisibility(View.GONE);
							}
						}else{
							holder.ivDivider.setVisibility(View.VISIBLE);
						}
						RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.ivViewpoint.getLayoutParams();
						ivViewPointParams.topMargin = ScreenUtils.dp2px(mActivity,10);
						holder.ivViewpoint.setLayoutParams(ivViewPointParams);
					}
				}else{
					// A forward or comment row starts with "@name" in blue, then the summary. For
					// example, user "li" with summary "up" gives a blue "@li" followed by "up".
					// With a summary but no user name, the text is empty.
					if(!TextUtils.isEmpty(viewPointEntity.getSummary())&&!TextUtils.isEmpty(viewPointEntity.getUserName())){
						holder.tvContent.setText(Html.fromHtml("<font color='blue'>@"+viewPointEntity.getUserName()+"</font>"+viewPointEntity.getSummary()));
					}else if(!TextUtils.isEmpty(viewPointEntity.getUserName())){
						holder.tvContent.setText(Html.fromHtml("<font color='blue'>@"+viewPointEntity.getUserName()+"</font>"));
					}else{
						holder.tvContent.setText("");
					}
					// The addition text is shown as HTML, and its view is hidden when the text is
					// empty so a recycled row doesn't keep an older entry's text.
					if(TextUtils.isEmpty(friendCircleEntity.getAddition())){
						holder.tvCommentForwardContent.setVisibility(View.GONE);
					}else{
						holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
						holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
					}
					RelativeLayout.LayoutParams ivViewPointParams = (RelativeLayout.LayoutParams) holder.ivViewpoint.getLayoutParams();
					ivViewPointParams.topMargin = ScreenUtils.dp2px(mActivity,10);
					holder.ivViewpoint.setLayoutParams(ivViewPointParams);
				}
				// Picasso shows the no_picture placeholder until the URL loads. The click listener
				// is set again on each bind, so tapping opens the big-image screen for the current
				// entry, not for whichever entry the recycled row showed before.
				if(!TextUtils.isEmpty(viewPointEntity.getViewImg())){
					holder.ivViewpoint.setVisibility(View.VISIBLE);
					Picasso.with(mActivity).load(viewPointEntity.getViewImg()).placeholder(R.mipmap.no_picture).into(holder.ivViewpoint);
					holder.ivViewpoint.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent mIntent = new Intent(mActivity, ViewBigImageActivity.class);
							mIntent.putExtra("imgUrl",viewPointEntity.getViewImg());
							mActivity.startActivity(mIntent);

						}
					});
				}else{
					holder.ivViewpoint.setVisibility(View.GONE);
				}
				holder.tvPriceValue.setText(viewPointEntity.getCurrentPrice());
				holder.tvTargetPriceValue.setText(viewPointEntity.getTargetPrice());
				// For moreorless 1, a type "1" viewpoint shows the icon instead of the target
				// price, and the point label is the first two characters of see_more_text. Other
				// types show the target price and "+" plus points plus the point string; for
				// example, 5 points gives "+5" and then that string. A null type throws and is
				// swallowed by the catch, and a resource string shorter than two characters would
				// make substring throw.
				if (viewPointEntity.getMoreorless() == 1) {
					if(viewPointEntity.getType().equals("1")){
						holder.tvTargetPriceValue.setText("");
						holder.iv_dkby.setVisibility(View.VISIBLE);
						holder.tvTargetPriceValue.setVisibility(View.GONE);
						holder.iv_dkby.setBackgroundResource(R.mipmap.duokanduo);
						holder.tvPoint.setText(resources.getString(R.string.see_more_text).substring(0,2));
					}else{
						holder.tvTargetPriceValue.setBackground(null);
						holder.iv_dkby.setVisibility(View.GONE);
						holder.tvTargetPriceValue.setVisibility(View.VISIBLE);
						holder.tvTargetPriceValue.setText(viewPointEntity.getTargetPrice());
						holder.tvPoint.setText("+"+viewPointEntity.getPoints()+resources.getString(R.string.point));
					}
					holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.bg_ball));
				} else {
					// This mirrors the branch above with the see_less icon and text, a "-" sign
					// and the green ball background. For example, 5 points shows "-5" and the
					// point string.
					if(viewPointEntity.getType().equals("1")){
						holder.tvTargetPriceValue.setText("");
						holder.iv_dkby.setVisibility(View.VISIBLE);
						holder.tvTargetPriceValue.setVisibility(View.GONE);
						holder.iv_dkby.setBackgroundResource(R.mipmap.shaokankong);
						holder.tvPoint.setText(resources.getString(R.string.see_less_text).substring(0,2));
					}else{
						holder.tvTargetPriceValue.setBackground(null);
						holder.iv_dkby.setVisibility(View.GONE);
						holder.tvTargetPriceValue.setVisibility(View.VISIBLE);
						holder.tvPoint.setText("-"+viewPointEntity.getPoints()+resources.getString(R.string.point));
					}
					holder.llPointInfo.setBackgroundDrawable(resources.getDrawable(R.mipmap.greeen_ball));
				}
				// The confidence value goes into the tv_read_counts view.
				holder.tv_read_counts.setText(viewPointEntity.getConfidence());
			}else{
				// Charged viewpoint: source type 1 shows the pay count. Other types show the blue
				// "@name" plus a notice built from need_pay, the chargeFree amount and can_see;
				// for example, chargeFree 3 puts "3" between the two strings.
				if (friendCircleEntity.getSrcType() == 1) {
					holder.tvReadCountSize.setText(viewPointEntity.getPayCount());
					holder.tvChargeInfo = (TextView) convertView.findViewById(R.id.tv_charge_info);
				}else{
					holder.tvContent.setText(Html.fromHtml("<font color='blue'>@"+viewPointEntity.getUserName()+"</font>"));
					holder.tvChargeInfo.setText(resources.getString(R.string.need_pay)+viewPointEntity.getChargeFree()+resources.getString(R.string.can_see));
					if(TextUtils.isEmpty(friendCircleEntity.getAddition())){
						holder.tvCommentForwardContent.setVisibility(View.GONE);
					}else{
						holder.tvCommentForwardContent.setVisibility(View.VISIBLE);
						holder.tvCommentForwardContent.setText(Html.fromHtml(friendCircleEntity.getAddition()));
					}
				}
				holder.tvPriceValue.setText(viewPointEntity.getCurrentPrice());
			}
			// The forecast-state image is touched only for free viewpoints, because only their
			// holders looked it up. ifSuccess 0 shows the time bar with restTitle, and its
			// progress comes from parsing restPercent, so "40" gives 40. A non-numeric value
			// throws NumberFormatException into the catch. 1 shows the success image, and any
			// other value shows the fail image.
			if (viewPointEntity.getIfSuccess() == 0) {
				if(viewPointEntity.getChargeFree() == 0){
					holder.ivForecastState.setVisibility(View.GONE);
				}
				holder.rvTimeOver.setVisibility(View.VISIBLE);
				holder.tvOverTimeInfo.setText(viewPointEntity.getRestTitle());
				holder.pbTime.setProgress(Integer.parseInt(viewPointEntity.getRestPercent()));
			} else if (viewPointEntity.getIfSuccess() == 1) {
				if(viewPointEntity.getChargeFree() == 0){
					holder.ivForecastState.setVisibility(View.VISIBLE);
					holder.ivForecastState.setImageResource(R.mipmap.success_viewpoint);
				}
				holder.rvTimeOver.setVisibility(View.GONE);
			} else{
				if(viewPointEntity.getChargeFree() == 0){
					holder.ivForecastState.setVisibility(View.VISIBLE);
					holder.ivForecastState.setImageResource(R.mipmap.fail_viewpoint);
				}
				holder.rvTimeOver.setVisibility(View.GONE);
			}
			holder.tvPro.setText(viewPointEntity.getShowProdKeyName());
			// An ifPraise of 0 shows the plain like icon, and any other value shows the red one.
			if (viewPointEntity.getIfPraise() == 0) {
				holder.ivPraise.setImageResource(R.mipmap.like);
			} else {
				holder.ivPraise.setImageResource(R.mipmap.likered);
			}
			holder.tvPro.setText(viewPointEntity.getShowProdKeyName());

			// The listeners are rebuilt on each bind and capture this call's final position and
			// entities, so a recycled row acts on its current entry. Without a token, a login
			// popup is shown instead. An already-forwarded viewpoint gets a toast. Otherwise the
			// forward screen opens for result with request code 4, carrying the viewpoint id, the
			// row position and the friend-circle id.
			holder.llForward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(TextUtils.isEmpty(SystemTempData.getInstance(mActivity).getToken())){
						LoginPopupWindow.getInstance(mActivity);
					}else{
						if(viewPointEntity.getIfForward()==0){
							Intent mIntent=new Intent(mActivity,ForwardCommentViewPointActivity.class);
							mIntent.putExtra("srcType", "1");
							mIntent.putExtra("srcId", Integer.toString(viewPointEntity.getID()));
							mIntent.putExtra("operationType", "0");
							mIntent.putExtra(ConstantStr.POSITION, position);
							mIntent.putExtra("friendCircleId", friendCircleEntity.getFriendCircleId());
							mIntent.putExtra("isFriendType", true);
							mIntent.putExtra(ConstantStr.FORWARD_TYPE,ConstantStr.FRIEND_COMMENT_FORWARD_TYPE);
							mActivity.startActivityForResult(mIntent, 4);
						}else{
							Toast.makeText(mActivity, resources.getString(R.string.forward_yet), Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			// This checks for a login like forward does, then opens the comment screen for result
			// with the comment request code and the same position and friend-circle extras, with
			// srcType "3" and operationType "1".
			holder.llComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(TextUtils.isEmpty(SystemTempData.getInstance(mActivity).getToken())){
						LoginPopupWindow.getInstance(mActivity);
					}else{
						Intent mIntent=new Intent(mActivity, CommentReplyActivity.class);
						mIntent.putExtra("srcType", "3");
						mIntent.putExtra("srcId", Integer.toString(viewPointEntity.getID()));
						mIntent.putExtra("operationType", "1");
						mIntent.putExtra(ConstantStr.POSITION, position);
						mIntent.putExtra("friendCircleId", friendCircleEntity.getFriendCircleId());
						mIntent.putExtra("isFriendType", true);
						mActivity.startActivityForResult(mIntent, ConstantStr.COMMENT_REQUEST_CODE);
					}
				}
			});
			// Requires a login like the other actions.
			holder.llPraise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(TextUtils.isEmpty(SystemTempData.getInstance(mActivity).getToken())){
						LoginPopupWindow.getInstance(mActivity);
					}else{
						Map<String,String> map = new HashMap<String,String>();
						map.put("srcType", "1");
						map.put("srcId", Integer.toString(friendCircleEntity.getSrcId()));
						// marking asks for the opposite of the current state: ifPraise 0 sends "1"
						// and ifPraise 1 sends "0". srcId comes from the friend-circle entity, not
						// from the viewpoint id.
						map.put("marking", Integer.toString(viewPointEntity.getIfPraise() == 0 ? 1 : 0));
						map.put("token", SystemTempData.getInstance(mActivity).getToken());
						map.put("friendCircleId", Integer.toString(friendCircleEntity.getFriendCircleId()));
						map.put("type", Boolean.toString(true));
						// The request runs on the application's thread pool with a null second
						// argument. The local count and flag change right away without waiting for
						// its result.
						MyApplication.getInstance().threadPool.submit(new PraiseViewPointRunnable(map, null));
						// For example, 7 praises while not praised becomes 8 with ifPraise 1, and
						// a second tap returns it to 7 with ifPraise 0.
						if(viewPointEntity.getIfPraise() == 0){//第一次点赞
							viewPointEntity.setPraiseCount(viewPointEntity.getPraiseCount() + 1);
							viewPointEntity.setIfPraise(1);
						}else{
							viewPointEntity.setPraiseCount(viewPointEntity.getPraiseCount() - 1);
							viewPointEntity.setIfPraise(0);
						}
						// Redraws the list so this row's icon and count show the new local values.
						notifyDataSetChanged();
						//更新好友圈界面的观点赞数据
						if(friendCircleEntity.getSrcType() == 1){
							Map<String,String> friendMap = new HashMap<>();
							friendMap.put("update_friend_moment", "update_viewpoint_praise_data");
							friendMap.put("praiseId", Integer.toString(viewPointEntity.getID()));
							friendMap.put("ifPraise", Integer.toString(viewPointEntity.getIfPraise()));
							friendMap.put("praiseCount", Integer.toString(viewPointEntity.getPraiseCount()));
							EventBus.getDefault().post(friendMap);
						}
					}
				}
			});
			// The counts are set on every bind so recycled rows show this entry's numbers.
			holder.tvCommentSize.setText(Integer.toString(viewPointEntity.getCommentCount()));
			holder.tvPraiseSize.setText(Integer.toString(viewPointEntity.getPraiseCount()));
			holder.tvForwardSize.setText(Integer.toString(viewPointEntity.getForwardCount()));
		} catch (Exception e) {

		}
		// The same row view is returned whether binding finished or stopped in the catch.
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Four layout types, one for each of the values 0 to 3 that getItemViewType returns for
		// the handled source types.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Source type 1 gives 0 when free and 1 when charged, and source types 2 and 3 give 2 when
		// free and 3 when charged. For example, source type 3 with chargeFree 5 gives 3. Any other
		// source type gives -1.
		int type;
		FriendCircleListEntity friendCircleListEntity = getItem(position);
		if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 1) {//商品观点
			if (friendCircleListEntity.getViewPointEntity().getChargeFree() == 0) {
				type = 0;
			} else {
				type = 1;
			}
		} else if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 2
				|| friendCircleListEntity.getFriendCircleEntity().getSrcType() == 3) {//转发和评论
			if (friendCircleListEntity.getViewPointEntity().getChargeFree() == 0) {
				type = 2;
			} else {
				type = 3;
			}
		} else {
			type = -1;
		}
		return type;
	}

	/**
	 * This uses the same split as getItemViewType. Both charged cases inflate the same charged
	 * layout but stay separate view types, because getView fills different holder fields for them:
	 * the read count for source type 1, and the charge notice and content otherwise. Any other
	 * source type returns null. Inflating with a null parent means the list's layout params aren't
	 * applied to the row's root.
	 */
	private View createTypeView(FriendCircleListEntity friendCircleListEntity) {
		View view = null;
		if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 1) {//商品观点
			if (friendCircleListEntity.getViewPointEntity().getChargeFree() == 0) {
				view = LayoutInflater.from(mActivity).inflate(R.layout.personal_viewpoint_with_img_item, null);
			} else {
				view = LayoutInflater.from(mActivity).inflate(R.layout.personal_charge_view_point_item, null);
			}
		} else if (friendCircleListEntity.getFriendCircleEntity().getSrcType() == 2
				|| friendCircleListEntity.getFriendCircleEntity().getSrcType() == 3) {//转发和评论
			if (friendCircleListEntity.getViewPointEntity().getChargeFree() == 0) {
				view = LayoutInflater.from(mActivity).inflate(R.layout.personal_forward_comment_viewpoint_item, null);
			} else {
				view = LayoutInflater.from(mActivity).inflate(R.layout.personal_charge_view_point_item, null);
			}
		}
		return view;
	}

	/**
	 * Caches one row's view lookups in its tag. Which fields are set depends on the layout branch
	 * taken in getView, so a field is read only in the binding branch that matches.
	 */
	static class ViewHolder {
		TextView tvCommentForwardContent;// 评论或者转发的内容
		ImageView ivViewpoint;// 观点配图
		TextView tvContent;
		TextView tvConfidenceName;// 置信度name
		TextView tvPoint;// 分数
		ImageView ivForecastState;// 预测状态
		LinearLayout llPointInfo;// 点数
		TextView tvTargetPriceValue;// 目标价
		ImageView iv_dkby;//多空看跌
		TextView tvPriceValue;// 现价
		ImageView ivDivider;
		TextView tvPro;// 观点涉及的产品
		TextView tvOverTimeInfo;// 剩余时间文字
		ProgressBar pbTime;// 进度条
		RelativeLayout rvTimeOver;//剩余时间栏
		LinearLayout llForward;// 转发布局
		LinearLayout llComment;// 评论布局
		LinearLayout llPraise; // 赞布局
		ImageView ivPraise;
		TextView tvCommentSize;
		TextView tvPraiseSize;
		TextView tvForwardSize;
		TextView tv_read_counts;
		TextView tvReadCountSize;//充值文章里面的阅读人数
		TextView tvChargeInfo;//转发和评论的充值文案提示
	}
}
