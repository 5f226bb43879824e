/*
 * Connects each widget field of a RechargeActivity to the view with the matching id in source, and
 * clears those same fields again in unbind.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view goes through findRequiredView and then castView, so a missing id or a view of the
   * wrong type fails during binding, with the quoted field text in the error message. Fields are
   * filled in the order they are found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused as the scratch slot for each lookup.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_way_name, "field 'tvWayName'");
    target.tvWayName = finder.castView(view, R.id.tv_way_name, "field 'tvWayName'");
    view = finder.findRequiredView(source, R.id.tv_moneys, "field 'tv_moneys'");
    target.tv_moneys = finder.castView(view, R.id.tv_moneys, "field 'tv_moneys'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.rv_pay_way, "field 'rvPayway'");
    target.rvPayway = finder.castView(view, R.id.rv_pay_way, "field 'rvPayway'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.gv_number, "field 'gv_number'");
    target.gv_number = finder.castView(view, R.id.gv_number, "field 'gv_number'");
    view = finder.findRequiredView(source, R.id.rg_pay, "field 'rg_pay'");
    target.rg_pay = finder.castView(view, R.id.rg_pay, "field 'rg_pay'");
    view = finder.findRequiredView(source, R.id.rb_ali, "field 'rb_ali'");
    target.rb_ali = finder.castView(view, R.id.rb_ali, "field 'rb_ali'");
    view = finder.findRequiredView(source, R.id.rb_wexin, "field 'rb_wexin'");
    target.rb_wexin = finder.castView(view, R.id.rb_wexin, "field 'rb_wexin'");
  }

  /**
   * Nulls exactly the ten fields that bind sets, so the activity no longer holds references to
   * those views afterwards.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvWayName = null;
    target.tv_moneys = null;
    target.btnSure = null;
    target.rvPayway = null;
    target.etMoney = null;
    target.gv_number = null;
    target.rg_pay = null;
    target.rb_ali = null;
    target.rb_wexin = null;
  }
}
