/*
 * Implements ButterKnife's ViewBinder for HistoryTradeAdapter.ViewHolder. bind looks up the trade
 * type icon, summary, date, balance and price views by id and casts them into the holder. unbind
 * clears each one.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class HistoryTradeAdapter$ViewHolder$$ViewBinder<T extends HistoryTradeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id fails the lookup, with the quoted field description in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_trade_type, "field 'ivTradeType'");
    target.ivTradeType = finder.castView(view, R.id.iv_trade_type, "field 'ivTradeType'");
    view = finder.findRequiredView(source, R.id.tv_trade_summary, "field 'tvTradeSummary'");
    target.tvTradeSummary = finder.castView(view, R.id.tv_trade_summary, "field 'tvTradeSummary'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // The tv_yue field keeps its id-style name, unlike the camel-case fields around it.
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tv_yue'");
    target.tv_yue = finder.castView(view, R.id.tv_yue, "field 'tv_yue'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Drops every view reference the holder took in bind.
   */
  @Override public void unbind(T target) {
    target.ivTradeType = null;
    target.tvTradeSummary = null;
    target.tvDate = null;
    target.tv_yue = null;
    target.tvPrice = null;
  }
}
