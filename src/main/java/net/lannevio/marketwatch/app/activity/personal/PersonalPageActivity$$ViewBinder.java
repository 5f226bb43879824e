/*
 * Binds and releases the four views of PersonalPageActivity's layout that carry @Bind. bind looks
 * up each required view by id in the given source, casts it to the field's type and assigns it.
 * ButterKnife's finder reports a missing view using the field description string.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.MySwipeRefreshLayout;
import net.lannevio.marketwatch.app.view.XScrollView;

public class PersonalPageActivity$$ViewBinder<T extends PersonalPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.root_xsv, "field 'rootXsv'");
    target.rootXsv = finder.castView(view, R.id.root_xsv, "field 'rootXsv'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
  }

  /**
   * Sets the same four fields that bind filled back to null, so the activity no longer holds these
   * view references after teardown.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.swipeLayout = null;
    target.rootXsv = null;
    target.llMore = null;
  }
}
