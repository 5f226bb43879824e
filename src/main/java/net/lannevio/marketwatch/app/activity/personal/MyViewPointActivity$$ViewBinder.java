/*
 * Generated ButterKnife binder for MyViewPointActivity: bind looks up the list and title views by
 * id in source and casts each into the target's field, and unbind sets both fields back to null.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class MyViewPointActivity$$ViewBinder<T extends MyViewPointActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.lv_view_point, "field 'lvViewPoint'");
    target.lvViewPoint = finder.castView(view, R.id.lv_view_point, "field 'lvViewPoint'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.lvViewPoint = null;
    target.tvTitle = null;
  }
}
