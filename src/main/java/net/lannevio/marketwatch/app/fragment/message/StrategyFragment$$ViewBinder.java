/*
 * Binds the two views that StrategyFragment uses from its layout to its fields. bind looks up each
 * id in source, fails naming the quoted field if a view is missing, and casts it to the field's
 * type.
 */
package net.lannevio.marketwatch.app.fragment.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class StrategyFragment$$ViewBinder<T extends StrategyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlv_strategy, "field 'xlvStrategy'");
    target.xlvStrategy = finder.castView(view, R.id.xlv_strategy, "field 'xlvStrategy'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * Nulling both fields is what lets StrategyFragment's handler detect views that are gone.
   */
  @Override public void unbind(T target) {
    target.xlvStrategy = null;
    target.tv_empty = null;
  }
}
