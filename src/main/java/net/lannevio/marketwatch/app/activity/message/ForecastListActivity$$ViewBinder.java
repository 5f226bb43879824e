/*
 * Binds the list view and title text view of a ForecastListActivity layout to its fields by
 * resource id, and nulls both fields on unbind.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class ForecastListActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.ForecastListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if either id is missing, and castView
   * casts the first view to the XListView field type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_view_point, "field 'lvViewPoint'");
    target.lvViewPoint = finder.castView(view, R.id.lv_view_point, "field 'lvViewPoint'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Releases both view references held by the activity.
   */
  @Override public void unbind(T target) {
    target.lvViewPoint = null;
    target.tvTitle = null;
  }
}
