/*
 * Looks up the two views a PagerFragment needs by id in the given source, casts them and stores
 * them in its fields, and clears those fields again on unbind.
 */
package net.lannevio.marketwatch.app.fragment.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class PagerFragment$$ViewBinder<T extends PagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup makes ButterKnife fail immediately if the layout has no view with this id,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.xlv_answer, "field 'xlvAnswer'");
    target.xlvAnswer = finder.castView(view, R.id.xlv_answer, "field 'xlvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * Nulling the fields is what lets PagerFragment's handler detect that its views are gone.
   */
  @Override public void unbind(T target) {
    target.xlvAnswer = null;
    target.tv_empty = null;
  }
}
