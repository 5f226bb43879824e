/*
 * Binds the country and area chooser's five view fields to the views with matching ids in the
 * inflated layout, and clears them again on unbind. bind finds each required view and casts it to
 * the field's type, and unbind sets the same fields to null so the activity stops holding the
 * views.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CustomScrollListView;

public class ChooseCountryAreaActivity$$ViewBinder<T extends ChooseCountryAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted field
    // description goes into that error message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_common_area, "field 'lvCommonArea'");
    target.lvCommonArea = finder.castView(view, R.id.lv_common_area, "field 'lvCommonArea'");
    view = finder.findRequiredView(source, R.id.lv_area, "field 'lvArea'");
    target.lvArea = finder.castView(view, R.id.lv_area, "field 'lvArea'");
    view = finder.findRequiredView(source, R.id.tv_common, "field 'tvCommon'");
    target.tvCommon = finder.castView(view, R.id.tv_common, "field 'tvCommon'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etSearch = null;
    target.lvCommonArea = null;
    target.lvArea = null;
    target.tvCommon = null;
  }
}
