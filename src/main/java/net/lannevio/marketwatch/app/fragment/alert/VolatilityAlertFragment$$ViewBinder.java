/*
 * Connects the fragment's eight view fields to the views of its inflated layout, and disconnects
 * them again. ButterKnife.bind, called from the fragment's onCreateView, runs bind. It looks each
 * id up in source and casts the view to the field's type. ButterKnife.unbind, called from
 * onDestroyView, runs unbind, which clears the same eight fields.
 */
package net.lannevio.marketwatch.app.fragment.alert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class VolatilityAlertFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.fragment.alert.VolatilityAlertFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A layout that lacks one of these ids fails here with an error that
   * names the field from the quoted description. A view of the wrong class fails in castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pro_name, "field 'tvProName'");
    target.tvProName = finder.castView(view, R.id.tv_pro_name, "field 'tvProName'");
    view = finder.findRequiredView(source, R.id.tv_contractType, "field 'tvContractType'");
    target.tvContractType = finder.castView(view, R.id.tv_contractType, "field 'tvContractType'");
    view = finder.findRequiredView(source, R.id.rv_contract, "field 'rvContract'");
    target.rvContract = finder.castView(view, R.id.rv_contract, "field 'rvContract'");
    view = finder.findRequiredView(source, R.id.rv_volatility, "field 'rvVolatility'");
    target.rvVolatility = finder.castView(view, R.id.rv_volatility, "field 'rvVolatility'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.iv_more_contract, "field 'ivMoreContract'");
    target.ivMoreContract = finder.castView(view, R.id.iv_more_contract, "field 'ivMoreContract'");
    view = finder.findRequiredView(source, R.id.tv_price_value, "field 'tvPriceValue'");
    target.tvPriceValue = finder.castView(view, R.id.tv_price_value, "field 'tvPriceValue'");
  }

  /**
   * Clearing the fields drops the fragment's hold on the destroyed views. The fragment's handler
   * checks tvPriceValue for null to tell whether its views are still bound.
   */
  @Override public void unbind(T target) {
    target.tvProName = null;
    target.tvContractType = null;
    target.rvContract = null;
    target.rvVolatility = null;
    target.btnReset = null;
    target.btnSure = null;
    target.ivMoreContract = null;
    target.tvPriceValue = null;
  }
}
