/*
 * Connects the fragment's seven view fields to views in a layout and later releases them. bind
 * looks up each id with findRequiredView and casts the result to the field's type, and unbind sets
 * the same seven fields back to null.
 */
package net.lannevio.marketwatch.app.fragment.alert;

import android.view.View;

import net.lannevio.marketwatch.app.R;

public class MySettingFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.fragment.alert.MySettingFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; the quoted field name is passed along with each
   * lookup so a missing or wrongly typed view is reported by that name.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'tvAlert'");
    target.tvAlert = finder.castView(view, R.id.tv_alert, "field 'tvAlert'");
    view = finder.findRequiredView(source, R.id.lv_price_alert, "field 'lvPriceAlert'");
    target.lvPriceAlert = finder.castView(view, R.id.lv_price_alert, "field 'lvPriceAlert'");
    view = finder.findRequiredView(source, R.id.tv_change_alert, "field 'tvChangeAlert'");
    target.tvChangeAlert = finder.castView(view, R.id.tv_change_alert, "field 'tvChangeAlert'");
    view = finder.findRequiredView(source, R.id.lv_change_alert, "field 'lvChangeAlert'");
    target.lvChangeAlert = finder.castView(view, R.id.lv_change_alert, "field 'lvChangeAlert'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.iv_set_null, "field 'ivSetNull'");
    target.ivSetNull = finder.castView(view, R.id.iv_set_null, "field 'ivSetNull'");
    view = finder.findRequiredView(source, R.id.tv_norresult, "field 'tvNoResult'");
    target.tvNoResult = finder.castView(view, R.id.tv_norresult, "field 'tvNoResult'");
  }

  /**
   * After this runs, any use of these fields before the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.tvAlert = null;
    target.lvPriceAlert = null;
    target.tvChangeAlert = null;
    target.lvChangeAlert = null;
    target.rvContent = null;
    target.ivSetNull = null;
    target.tvNoResult = null;
  }
}
