/*
 * Looks up the two required views by resource id in the source, casts them and stores them in the
 * target activity's list and title fields. Unbinding sets both fields back to null, so the
 * activity no longer holds those view references.
 */
package net.lannevio.marketwatch.app.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class SearchUserActivity$$ViewBinder<T extends SearchUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvUser'");
    target.lvUser = finder.castView(view, R.id.lv_search, "field 'lvUser'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.lvUser = null;
    target.tvTitle = null;
  }
}
