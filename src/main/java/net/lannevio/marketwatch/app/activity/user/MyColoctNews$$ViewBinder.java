/*
 * Wires the four view fields of MyColoctNews to views in its layout and clears them again. bind
 * finds each required view by id in the source, then casts it to the field's type. The quoted
 * field name is passed along for ButterKnife's error message when a view is missing or of the
 * wrong type. unbind nulls the same four fields so the activity stops holding the views.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * The type bound lets bind and unbind write the package-visible fields of MyColoctNews directly.
 */
public class MyColoctNews$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.user.MyColoctNews> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_tw, "field 'tvTw'");
    target.tvTw = (TextView) finder.castView(view, R.id.tv_tw, "field 'tvTw'");
    view = (View) finder.findRequiredView(source, R.id.top_head, "field 'topHead'");
    target.topHead = (RelativeLayout) finder.castView(view, R.id.top_head, "field 'topHead'");
    view = (View) finder.findRequiredView(source, R.id.ll_my_colloct, "field 'llMyColloct'");
    target.llMyColloct = (XListView) finder.castView(view, R.id.ll_my_colloct, "field 'llMyColloct'");
  }

  @Override
  public void unbind(T target) {
    // Cleared in the same set that bind filled.
    target.tvTitle = null;
    target.tvTw = null;
    target.topHead = null;
    target.llMyColloct = null;
  }
}
