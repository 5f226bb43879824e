/*
 * Binds the list view and the message text of ViewHuaTiPraiseFragment's layout to its fields. bind
 * looks up each id in source, fails naming the quoted field if the view is missing, and casts it
 * to the field's type.
 */
package net.lannevio.marketwatch.app.fragment.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class ViewHuaTiPraiseFragment$$ViewBinder<T extends ViewHuaTiPraiseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'xPraiseListView'");
    target.xPraiseListView = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'xPraiseListView'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  /**
   * After this both fields are null, which the fragment's null checks in bindData and
   * handleMessage account for.
   */
  @Override public void unbind(T target) {
    target.xPraiseListView = null;
    target.tvMsg = null;
  }
}
