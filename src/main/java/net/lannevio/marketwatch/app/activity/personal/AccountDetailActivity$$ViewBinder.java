/*
 * Binds the nine annotated view fields of the account detail screen. bind looks up each id in the
 * given source through the ButterKnife finder, which throws with the quoted field name when a
 * required id is absent, and then casts the view to the field's declared type. unbind clears the
 * same nine fields to null. bind must run before any of these fields is read, which
 * AccountDetailActivity ensures by calling ButterKnife.bind right after setContentView.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class AccountDetailActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.personal.AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lv_history, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_charge, "field 'btnCharge'");
    target.btnCharge = finder.castView(view, R.id.btn_charge, "field 'btnCharge'");
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw'");
    target.btnWithdraw = finder.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.tv_balance_money, "field 'tvBalanceMoney'");
    target.tvBalanceMoney = finder.castView(view, R.id.tv_balance_money, "field 'tvBalanceMoney'");
    // llContent comes from R.id.content, the one pair here whose id does not mirror the field
    // name, so renaming the field or the layout id means updating both the id and the quoted name.
    view = finder.findRequiredView(source, R.id.content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.rv_trade, "field 'rvTrade'");
    target.rvTrade = finder.castView(view, R.id.rv_trade, "field 'rvTrade'");
    view = finder.findRequiredView(source, R.id.iv_gonglv, "field 'ivGonglv'");
    target.ivGonglv = finder.castView(view, R.id.iv_gonglv, "field 'ivGonglv'");
  }

  /**
   * Nulls exactly the fields bind assigned; a field added to bind must also be cleared here, or
   * the target keeps its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvHistory = null;
    target.tvTitle = null;
    target.btnCharge = null;
    target.btnWithdraw = null;
    target.tvMore = null;
    target.tvBalanceMoney = null;
    target.llContent = null;
    target.rvTrade = null;
    target.ivGonglv = null;
  }
}
