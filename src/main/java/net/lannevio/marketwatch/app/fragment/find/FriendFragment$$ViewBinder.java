/*
 * Connects the six view fields of a FriendFragment to views in its inflated layout, and later
 * clears them. bind looks up each view by resource id through the Finder and casts it to the
 * field's declared type. unbind nulls the same six fields so the fragment stops holding the views.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class FriendFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.fragment.find.FriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair does one required lookup and one cast. The quoted field name is only used in the
    // error that ButterKnife raises when a required view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_yc, "field 'tvYc'");
    target.tvYc = finder.castView(view, R.id.tv_yc, "field 'tvYc'");
    view = finder.findRequiredView(source, R.id.tv_sz, "field 'tvSz'");
    target.tvSz = finder.castView(view, R.id.tv_sz, "field 'tvSz'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'ivIndicator'");
    target.ivIndicator = finder.castView(view, R.id.cursor, "field 'ivIndicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'id_stickynavlayout_indicator'");
    target.id_stickynavlayout_indicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'id_stickynavlayout_indicator'");
    view = finder.findRequiredView(source, R.id.ll_cursor, "field 'llCursor'");
    target.llCursor = finder.castView(view, R.id.ll_cursor, "field 'llCursor'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'fmPager'");
    target.fmPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'fmPager'");
  }

  /**
   * Reached through ButterKnife.unbind in FriendFragment.onDestroyView, so the views are released
   * together with the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.tvYc = null;
    target.tvSz = null;
    target.ivIndicator = null;
    target.id_stickynavlayout_indicator = null;
    target.llCursor = null;
    target.fmPager = null;
  }
}
