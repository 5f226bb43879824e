/*
 * Binds NewsFragment's list and swipe-refresh fields to the views with matching ids in the given
 * source; findRequiredView fails if a view is missing, and the field name it receives is used in
 * the message.
 */
package net.lannevio.marketwatch.app.fragment.info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class NewsFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.fragment.info.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_news, "field 'lvNews'");
    target.lvNews = finder.castView(view, R.id.lv_news, "field 'lvNews'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mySwipeRefreshLayout'");
    target.mySwipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mySwipeRefreshLayout'");
  }

  /**
   * Nulls both fields so the fragment holds no views once they are released; bind must run again
   * before the fields are used.
   */
  @Override public void unbind(T target) {
    target.lvNews = null;
    target.mySwipeRefreshLayout = null;
  }
}
