/*
 * Wires the praise fragment's two view fields to views found in a source object. bind looks each
 * id up through the Finder as a required view and casts it into the matching field, and unbind
 * later sets both fields back to null, releasing the references.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class ViewPointPraiseFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.fragment.find.ViewPointPraiseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'xPraiseListView'");
    target.xPraiseListView = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'xPraiseListView'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  @Override
  public void unbind(T target) {
    target.xPraiseListView = null;
    target.tvMsg = null;
  }
}
