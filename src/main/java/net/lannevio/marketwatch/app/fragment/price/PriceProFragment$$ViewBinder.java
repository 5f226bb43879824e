/*
 * Connects PriceProFragment's two view fields to the views lv_forex and tv_zhsj in the layout.
 * bind looks up each view as required and casts it to the field's type; unbind sets both fields
 * back to null.
 */
package net.lannevio.marketwatch.app.fragment.price;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class PriceProFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.fragment.price.PriceProFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_forex, "field 'lvForex'");
    target.lvForex = finder.castView(view, R.id.lv_forex, "field 'lvForex'");
    view = finder.findRequiredView(source, R.id.tv_zhsj, "field 'tv_zhsj'");
    target.tv_zhsj = finder.castView(view, R.id.tv_zhsj, "field 'tv_zhsj'");
  }

  /**
   * Drops the fragment's references to views that belong to a layout which is gone.
   */
  @Override public void unbind(T target) {
    target.lvForex = null;
    target.tv_zhsj = null;
  }
}
