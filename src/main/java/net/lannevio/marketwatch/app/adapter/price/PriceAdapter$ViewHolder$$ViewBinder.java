/*
 * Connects the fourteen fields of PriceAdapter.ViewHolder to the child views of a row layout and
 * later clears them. bind looks up each id in source and casts the view to the field's type.
 * unbind sets the same fields back to null so the holder stops referencing the row's views.
 * ButterKnife.bind reaches this class when a ViewHolder is constructed.
 */
package net.lannevio.marketwatch.app.adapter.price;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

/**
 * T is bounded by PriceAdapter.ViewHolder so the binder can assign that holder's package-private
 * fields directly.
 */
public class PriceAdapter$ViewHolder$$ViewBinder<T extends net.lannevio.marketwatch.app.adapter.price.PriceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The single local is reused for each lookup and is always assigned just before the matching
    // cast.
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // so a layout without any of these ids stops binding at that field. castView then converts the
    // found view to the field's declared type and reports the same description if the types do not
    // match.
    view = finder.findRequiredView(source, R.id.iv_first_country_flag, "field 'ivFirstCountryFlag'");
    target.ivFirstCountryFlag = finder.castView(view, R.id.iv_first_country_flag, "field 'ivFirstCountryFlag'");
    view = finder.findRequiredView(source, R.id.iv_yuce, "field 'iv_yuce'");
    target.iv_yuce = finder.castView(view, R.id.iv_yuce, "field 'iv_yuce'");
    view = finder.findRequiredView(source, R.id.iv_second_country_flag, "field 'ivSecondCountryFlag'");
    target.ivSecondCountryFlag = finder.castView(view, R.id.iv_second_country_flag, "field 'ivSecondCountryFlag'");
    view = finder.findRequiredView(source, R.id.tv_pro, "field 'tvPro'");
    target.tvPro = finder.castView(view, R.id.tv_pro, "field 'tvPro'");
    view = finder.findRequiredView(source, R.id.tv_high, "field 'tvHigh'");
    target.tvHigh = finder.castView(view, R.id.tv_high, "field 'tvHigh'");
    view = finder.findRequiredView(source, R.id.tv_high_price, "field 'tvHighPrice'");
    target.tvHighPrice = finder.castView(view, R.id.tv_high_price, "field 'tvHighPrice'");
    view = finder.findRequiredView(source, R.id.tv_sell_price, "field 'tvSellPrice'");
    target.tvSellPrice = finder.castView(view, R.id.tv_sell_price, "field 'tvSellPrice'");
    view = finder.findRequiredView(source, R.id.tv_big_sell_price, "field 'tvBigSellPrice'");
    target.tvBigSellPrice = finder.castView(view, R.id.tv_big_sell_price, "field 'tvBigSellPrice'");
    view = finder.findRequiredView(source, R.id.tv_low, "field 'tvLow'");
    target.tvLow = finder.castView(view, R.id.tv_low, "field 'tvLow'");
    view = finder.findRequiredView(source, R.id.tv_low_price, "field 'tvLowPrice'");
    target.tvLowPrice = finder.castView(view, R.id.tv_low_price, "field 'tvLowPrice'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view = finder.findRequiredView(source, R.id.tv_change_price, "field 'tvChangePrice'");
    target.tvChangePrice = finder.castView(view, R.id.tv_change_price, "field 'tvChangePrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_price, "field 'tvBuyPrice'");
    target.tvBuyPrice = finder.castView(view, R.id.tv_buy_price, "field 'tvBuyPrice'");
    view = finder.findRequiredView(source, R.id.tv_big_buy_price, "field 'tvBigBuyPrice'");
    target.tvBigBuyPrice = finder.castView(view, R.id.tv_big_buy_price, "field 'tvBigBuyPrice'");
  }

  /**
   * Nulls exactly the fields that bind assigns, in the same order. A field added to bind needs a
   * matching line here, or its view stays referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.ivFirstCountryFlag = null;
    target.iv_yuce = null;
    target.ivSecondCountryFlag = null;
    target.tvPro = null;
    target.tvHigh = null;
    target.tvHighPrice = null;
    target.tvSellPrice = null;
    target.tvBigSellPrice = null;
    target.tvLow = null;
    target.tvLowPrice = null;
    target.tvChange = null;
    target.tvChangePrice = null;
    target.tvBuyPrice = null;
    target.tvBigBuyPrice = null;
  }
}
