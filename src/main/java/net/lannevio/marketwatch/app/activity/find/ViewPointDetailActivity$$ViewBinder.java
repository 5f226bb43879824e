/*
 * Connects each view field of ViewPointDetailActivity to the view with the matching id in the
 * activity's layout, and later drops those references. bind runs through the ids in a fixed order.
 * It looks up each view in the given source through the ButterKnife Finder and casts it to the
 * field's declared type before assigning it. unbind sets the same fields back to null. Every
 * lookup is required, so bind only succeeds after a content view holding all these ids has been
 * set, and it stops at the first id that is missing or has the wrong view type.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.CustomViewPager;
import net.lannevio.marketwatch.app.view.MyRelativelayout;
import net.lannevio.marketwatch.app.view.MySwipeRefreshLayout;
import net.lannevio.marketwatch.app.view.OldStickyNavLayout;

public class ViewPointDetailActivity$$ViewBinder<T extends ViewPointDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called by ButterKnife.bind with the activity as both target and source. The Finder decides how
   * an id is resolved against that source, here through the activity's own view hierarchy.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local holds each looked-up view only long enough to be cast and stored, so the pairs
    // below must stay together: a lookup, then the cast for the same id.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not found,
    // rather than leaving tvTitle null. The quoted text only feeds that message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView takes its result type from the field being assigned, so the same call shape yields
    // TextView, CircleImageView, ProgressBar and the custom layout types. A view whose class does
    // not match the field fails here, with the quoted field named.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_group1, "field 'ivGroup1'");
    target.ivGroup1 = finder.castView(view, R.id.iv_group1, "field 'ivGroup1'");
    view = finder.findRequiredView(source, R.id.iv_group2, "field 'ivGroup2'");
    target.ivGroup2 = finder.castView(view, R.id.iv_group2, "field 'ivGroup2'");
    view = finder.findRequiredView(source, R.id.iv_group3, "field 'ivGroup3'");
    target.ivGroup3 = finder.castView(view, R.id.iv_group3, "field 'ivGroup3'");
    view = finder.findRequiredView(source, R.id.iv_group4, "field 'ivGroup4'");
    target.ivGroup4 = finder.castView(view, R.id.iv_group4, "field 'ivGroup4'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv_pro, "field 'tvPro'");
    target.tvPro = finder.castView(view, R.id.tv_pro, "field 'tvPro'");
    view = finder.findRequiredView(source, R.id.tv_price_value, "field 'tvPriceValue'");
    target.tvPriceValue = finder.castView(view, R.id.tv_price_value, "field 'tvPriceValue'");
    view = finder.findRequiredView(source, R.id.tv_target_price_value, "field 'tvTargetPriceValue'");
    target.tvTargetPriceValue = finder.castView(view, R.id.tv_target_price_value, "field 'tvTargetPriceValue'");
    view = finder.findRequiredView(source, R.id.iv_dkby, "field 'iv_dkby'");
    target.iv_dkby = finder.castView(view, R.id.iv_dkby, "field 'iv_dkby'");
    view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'");
    target.tvLikeNum = finder.castView(view, R.id.tv_like_num, "field 'tvLikeNum'");
    view = finder.findRequiredView(source, R.id.tv_forward_size, "field 'tvForwardSize'");
    target.tvForwardSize = finder.castView(view, R.id.tv_forward_size, "field 'tvForwardSize'");
    view = finder.findRequiredView(source, R.id.tv_comment_size, "field 'tvCommentSize'");
    target.tvCommentSize = finder.castView(view, R.id.tv_comment_size, "field 'tvCommentSize'");
    view = finder.findRequiredView(source, R.id.tv_forward, "field 'tvForward'");
    target.tvForward = finder.castView(view, R.id.tv_forward, "field 'tvForward'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.confidence_name, "field 'tvConfidenceName'");
    target.tvConfidenceName = finder.castView(view, R.id.confidence_name, "field 'tvConfidenceName'");
    // From here a few field and id names diverge (rvTimeOver on over_time_layout, tvOverTimeInfo
    // on over_time). The quoted description always follows the field name, so renaming a field
    // means changing its description string too.
    view = finder.findRequiredView(source, R.id.over_time_layout, "field 'rvTimeOver'");
    target.rvTimeOver = finder.castView(view, R.id.over_time_layout, "field 'rvTimeOver'");
    view = finder.findRequiredView(source, R.id.over_time, "field 'tvOverTimeInfo'");
    target.tvOverTimeInfo = finder.castView(view, R.id.over_time, "field 'tvOverTimeInfo'");
    view = finder.findRequiredView(source, R.id.iv_forecast_state, "field 'ivForecastState'");
    target.ivForecastState = finder.castView(view, R.id.iv_forecast_state, "field 'ivForecastState'");
    view = finder.findRequiredView(source, R.id.pb_time, "field 'pbTime'");
    target.pbTime = finder.castView(view, R.id.pb_time, "field 'pbTime'");
    view = finder.findRequiredView(source, R.id.rv_like, "field 'rvLike'");
    target.rvLike = finder.castView(view, R.id.rv_like, "field 'rvLike'");
    view = finder.findRequiredView(source, R.id.rv_forward, "field 'rvForward'");
    target.rvForward = finder.castView(view, R.id.rv_forward, "field 'rvForward'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.iv_current_indicator, "field 'ivCurrentIndicator'");
    target.ivCurrentIndicator = finder.castView(view, R.id.iv_current_indicator, "field 'ivCurrentIndicator'");
    view = finder.findRequiredView(source, R.id.iv_viewpoint, "field 'ivViewPoint'");
    target.ivViewPoint = finder.castView(view, R.id.iv_viewpoint, "field 'ivViewPoint'");
    view = finder.findRequiredView(source, R.id.ll_forward, "field 'llForward'");
    target.llForward = finder.castView(view, R.id.ll_forward, "field 'llForward'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.ll_praise, "field 'llPraise'");
    target.llPraise = finder.castView(view, R.id.ll_praise, "field 'llPraise'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
    target.ivPraise = finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
    // The pager, sticky layout, swipe layout, top view and indicator are bound like plain views.
    // The activity configures them only after bind returns, so a lookup failure here stops that
    // setup from ever running.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'customViewPager'");
    target.customViewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'customViewPager'");
    view = finder.findRequiredView(source, R.id.stickLayout, "field 'stickLayout'");
    target.stickLayout = finder.castView(view, R.id.stickLayout, "field 'stickLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.id_stickynavlayout_topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'stickyNavLayoutIndicator'");
    target.stickyNavLayoutIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'stickyNavLayoutIndicator'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.ll_point_info, "field 'llPointInfo'");
    target.llPointInfo = finder.castView(view, R.id.ll_point_info, "field 'llPointInfo'");
    view = finder.findRequiredView(source, R.id.iv_divider, "field 'ivDivider'");
    target.ivDivider = finder.castView(view, R.id.iv_divider, "field 'ivDivider'");
    view = finder.findRequiredView(source, R.id.tv_grade_size, "field 'tvGradeSize'");
    target.tvGradeSize = finder.castView(view, R.id.tv_grade_size, "field 'tvGradeSize'");
    view = finder.findRequiredView(source, R.id.iv_bit, "field 'ivBit'");
    target.ivBit = finder.castView(view, R.id.iv_bit, "field 'ivBit'");
    view = finder.findRequiredView(source, R.id.tv_grade_name, "field 'tvGradeName'");
    target.tvGradeName = finder.castView(view, R.id.tv_grade_name, "field 'tvGradeName'");
    view = finder.findRequiredView(source, R.id.iv_grade_metal, "field 'ivGradeMetal'");
    target.ivGradeMetal = finder.castView(view, R.id.iv_grade_metal, "field 'ivGradeMetal'");
    // tv_read_counts, tv_lll and tv_pbmc are required too, so both layouts the activity can choose
    // must include them, even though only bindContentData writes to them.
    view = finder.findRequiredView(source, R.id.tv_read_counts, "field 'tv_read_counts'");
    target.tv_read_counts = finder.castView(view, R.id.tv_read_counts, "field 'tv_read_counts'");
    view = finder.findRequiredView(source, R.id.tv_lll, "field 'tv_lll'");
    target.tv_lll = finder.castView(view, R.id.tv_lll, "field 'tv_lll'");
    view = finder.findRequiredView(source, R.id.tv_pbmc, "field 'tv_pbmc'");
    target.tv_pbmc = finder.castView(view, R.id.tv_pbmc, "field 'tv_pbmc'");
  }

  /**
   * Clears the same fields that bind assigned, in the same order, so the activity stops
   * referencing its views. Any field added to bind needs a matching null here, or that view stays
   * referenced after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.userIcon = null;
    target.tvUserName = null;
    target.tvDate = null;
    target.ivGroup1 = null;
    target.ivGroup2 = null;
    target.ivGroup3 = null;
    target.ivGroup4 = null;
    target.tvContent = null;
    target.tvPoint = null;
    target.tvPro = null;
    target.tvPriceValue = null;
    target.tvTargetPriceValue = null;
    target.iv_dkby = null;
    target.tvLikeNum = null;
    target.tvForwardSize = null;
    target.tvCommentSize = null;
    target.tvForward = null;
    target.tvLike = null;
    target.tvConfidenceName = null;
    target.rvTimeOver = null;
    target.tvOverTimeInfo = null;
    target.ivForecastState = null;
    target.pbTime = null;
    target.rvLike = null;
    target.rvForward = null;
    target.tvComment = null;
    target.rvComment = null;
    target.ivCurrentIndicator = null;
    target.ivViewPoint = null;
    target.llForward = null;
    target.llComment = null;
    target.llPraise = null;
    target.ivPraise = null;
    target.customViewPager = null;
    target.stickLayout = null;
    target.swipeLayout = null;
    target.topview = null;
    target.stickyNavLayoutIndicator = null;
    target.llBottom = null;
    target.llPointInfo = null;
    target.ivDivider = null;
    target.tvGradeSize = null;
    target.ivBit = null;
    target.tvGradeName = null;
    target.ivGradeMetal = null;
    target.tv_read_counts = null;
    target.tv_lll = null;
    target.tv_pbmc = null;
  }
}
