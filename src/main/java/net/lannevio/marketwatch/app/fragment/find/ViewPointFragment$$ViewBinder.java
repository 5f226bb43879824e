/*
 * Binds ViewPointFragment's four view fields to views found by id in the given source, and sets
 * them back to null in unbind.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class ViewPointFragment$$ViewBinder<T extends ViewPointFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast, using the same id both times; the quoted
   * field name is what ButterKnife reports if the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'lvViewPoint'");
    target.lvViewPoint = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'lvViewPoint'");
    view = finder.findRequiredView(source, R.id.rv_trend_empty, "field 'rvTrendEmpty'");
    target.rvTrendEmpty = finder.castView(view, R.id.rv_trend_empty, "field 'rvTrendEmpty'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish'");
    target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
    view = finder.findRequiredView(source, R.id.iv_publish, "field 'ivPublish'");
    target.ivPublish = finder.castView(view, R.id.iv_publish, "field 'ivPublish'");
  }

  /**
   * After this the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.lvViewPoint = null;
    target.rvTrendEmpty = null;
    target.btnPublish = null;
    target.ivPublish = null;
  }
}
