/*
 * Looks up each annotated view of CrownIndexFragment in the inflated source and stores it on the
 * target, cast to the field's type, and unbind later clears the same eleven fields. ButterKnife
 * reaches these two methods when the fragment calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.BarColumnChart;

public class CrownIndexFragment$$ViewBinder<T extends CrownIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent from source. The
    // quoted text names the field in that error, and castView uses the same text if the view is
    // not of the field's type.
    view = finder.findRequiredView(source, R.id.bgv_view, "field 'bgv_view'");
    target.bgv_view = finder.castView(view, R.id.bgv_view, "field 'bgv_view'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_zdsf, "field 'tvZdsf'");
    target.tvZdsf = finder.castView(view, R.id.tv_zdsf, "field 'tvZdsf'");
    view = finder.findRequiredView(source, R.id.tv_chgPct, "field 'tvChgPct'");
    target.tvChgPct = finder.castView(view, R.id.tv_chgPct, "field 'tvChgPct'");
    view = finder.findRequiredView(source, R.id.bgv_view_two, "field 'bgv_view_two'");
    target.bgv_view_two = finder.castView(view, R.id.bgv_view_two, "field 'bgv_view_two'");
    view = finder.findRequiredView(source, R.id.tv_product_name_two, "field 'tvProductNameTwo'");
    target.tvProductNameTwo = finder.castView(view, R.id.tv_product_name_two, "field 'tvProductNameTwo'");
    view = finder.findRequiredView(source, R.id.tv_zdsf_two, "field 'tvZdsfTwo'");
    target.tvZdsfTwo = finder.castView(view, R.id.tv_zdsf_two, "field 'tvZdsfTwo'");
    view = finder.findRequiredView(source, R.id.tv_chgPct_two, "field 'tvChgPctTwo'");
    target.tvChgPctTwo = finder.castView(view, R.id.tv_chgPct_two, "field 'tvChgPctTwo'");
    view = finder.findRequiredView(source, R.id.iv_dhjp, "field 'ivDhjp'");
    target.ivDhjp = finder.castView(view, R.id.iv_dhjp, "field 'ivDhjp'");
    view = finder.findRequiredView(source, R.id.iv_game, "field 'ivGame'");
    target.ivGame = finder.castView(view, R.id.iv_game, "field 'ivGame'");
    view = finder.findRequiredView(source, R.id.iv_wgy, "field 'ivWgy'");
    target.ivWgy = finder.castView(view, R.id.iv_wgy, "field 'ivWgy'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference releases the destroyed view hierarchy. The fragment's Handler
    // relies on these nulls: its chart null checks skip results that arrive after the view is
    // gone.
    target.bgv_view = null;
    target.tvProductName = null;
    target.tvZdsf = null;
    target.tvChgPct = null;
    target.bgv_view_two = null;
    target.tvProductNameTwo = null;
    target.tvZdsfTwo = null;
    target.tvChgPctTwo = null;
    target.ivDhjp = null;
    target.ivGame = null;
    target.ivWgy = null;
  }
}
