/*
 * Attaches the forward fragment's list view and empty-message text view from an inflated layout to
 * its bound fields, and clears both fields on unbind. If a required view is missing from the
 * layout, binding fails with an error that names the quoted field.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class ViewPointForwardFragment$$ViewBinder<T extends ViewPointForwardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'xForwardListView'");
    target.xForwardListView = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'xForwardListView'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  @Override
  public void unbind(T target) {
    target.xForwardListView = null;
    target.tvMsg = null;
  }
}
