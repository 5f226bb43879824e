/*
 * Assigns the title text, the exchange-record text and the prize grid from the layout to
 * IntegralActivity's fields, by id and type. unbind sets all three fields back to null. bind must
 * follow setContentView, because each view is required.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class IntegralActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.personal.IntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_dhjl, "field 'tv_dhjl'");
    target.tv_dhjl = finder.castView(view, R.id.tv_dhjl, "field 'tv_dhjl'");
    view = finder.findRequiredView(source, R.id.lv_sc, "field 'lvSc'");
    target.lvSc = finder.castView(view, R.id.lv_sc, "field 'lvSc'");
  }

  /**
   * After this call the activity's view fields read null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tv_dhjl = null;
    target.lvSc = null;
  }
}
