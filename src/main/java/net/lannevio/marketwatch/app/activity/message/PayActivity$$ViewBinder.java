/*
 * Binds the ten views of PayActivity's layout to its fields. bind finds each required view by id
 * in source and casts it to the field's type, and unbind sets every field back to null. The title,
 * the three tab labels, the cursor image and its row, and the ViewPager all come through here, so
 * PayActivity can use them as soon as ButterKnife.bind returns.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast; the quoted field name labels the error raised when a view
   * is absent or has another type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.top_head, "field 'topHead'");
    target.topHead = (RelativeLayout) finder.castView(view, R.id.top_head, "field 'topHead'");
    view = finder.findRequiredView(source, R.id.tv_elite, "field 'tvElite'");
    target.tvElite = (TextView) finder.castView(view, R.id.tv_elite, "field 'tvElite'");
    view = finder.findRequiredView(source, R.id.tv_trend, "field 'tvTrend'");
    target.tvTrend = (TextView) finder.castView(view, R.id.tv_trend, "field 'tvTrend'");
    view = finder.findRequiredView(source, R.id.tv_view_point, "field 'tvViewPoint'");
    target.tvViewPoint = (TextView) finder.castView(view, R.id.tv_view_point, "field 'tvViewPoint'");
    // The cursor id is bound to ivIndicator, the tab underline that PayActivity sizes to a third
    // of the screen and slides between tabs.
    view = finder.findRequiredView(source, R.id.cursor, "field 'ivIndicator'");
    target.ivIndicator = (ImageView) finder.castView(view, R.id.cursor, "field 'ivIndicator'");
    view = finder.findRequiredView(source, R.id.tv_sort_divider, "field 'tvSortDivider'");
    target.tvSortDivider = (TextView) finder.castView(view, R.id.tv_sort_divider, "field 'tvSortDivider'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
    target.idStickynavlayoutIndicator = (LinearLayout) finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
    view = finder.findRequiredView(source, R.id.ll_cursor, "field 'llCursor'");
    target.llCursor = (LinearLayout) finder.castView(view, R.id.ll_cursor, "field 'llCursor'");
    // fmPager receives the pager that holds the three tab fragments.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'fmPager'");
    target.fmPager = (ViewPager) finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'fmPager'");
  }

  /**
   * Nulling the fields once the views are no longer needed keeps the target from holding on to
   * them.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.topHead = null;
    target.tvElite = null;
    target.tvTrend = null;
    target.tvViewPoint = null;
    target.ivIndicator = null;
    target.tvSortDivider = null;
    target.idStickynavlayoutIndicator = null;
    target.llCursor = null;
    target.fmPager = null;
  }
}
