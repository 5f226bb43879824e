/*
 * Connects EliteFragment's list and empty-state text fields to views under a source view: bind
 * finds each required view by id through the Finder, casts it to the field's type and assigns it.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class EliteFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.fragment.find.EliteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'xlvInfomation'");
    target.xlvInfomation = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'xlvInfomation'");
    view = finder.findRequiredView(source, R.id.tv_elite_emp, "field 'tv_elite_emp'");
    target.tv_elite_emp = finder.castView(view, R.id.tv_elite_emp, "field 'tv_elite_emp'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the fragment's view references once unbound.
    target.xlvInfomation = null;
    target.tv_elite_emp = null;
  }
}
