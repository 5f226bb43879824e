/*
 * Binds the single XListView field of an InforMationFragment by resource id through the Finder,
 * and nulls it again in unbind.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class InforMationFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.fragment.find.InforMationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'xlvInfomation'");
    target.xlvInfomation = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'xlvInfomation'");
  }

  @Override public void unbind(T target) {
    target.xlvInfomation = null;
  }
}
