/*
 * Binds and releases the two views of StocksDynamicsFragment: bind finds the news list and the
 * swipe layout by id in source and casts them into the target's fields, and unbind sets those
 * fields back to null.
 */
package net.lannevio.marketwatch.app.fragment.info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class StocksDynamicsFragment$$ViewBinder<T extends StocksDynamicsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.lv_news, "field 'lvNews'");
    target.lvNews = (XListView) finder.castView(view, R.id.lv_news, "field 'lvNews'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mySwipeRefreshLayout'");
    target.mySwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'mySwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.lvNews = null;
    target.mySwipeRefreshLayout = null;
  }
}
