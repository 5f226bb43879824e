/*
 * Finds the required view with id id_stickynavlayout_innerscrollview in the source, casts it to
 * XListView and assigns it to the fragment's xsc_combat field; unbind sets that field back to null
 * so the fragment no longer holds the view.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class StrategicQuotationFragment$$ViewBinder<T extends StrategicQuotationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'xsc_combat'");
    target.xsc_combat = (XListView) finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'xsc_combat'");
  }

  @Override public void unbind(T target) {
    target.xsc_combat = null;
  }
}
