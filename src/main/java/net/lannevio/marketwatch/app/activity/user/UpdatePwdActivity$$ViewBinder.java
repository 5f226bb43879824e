/*
 * Links UpdatePwdActivity's old-password, new-password and confirm fields and its submit button to
 * layout views. bind looks up each id in source, casts it and assigns it to the target. unbind
 * sets all four fields back to null.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing et_order_pwd, et_pwd, et_confirm_pwd or
    // btn_sure makes bind throw, with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.et_order_pwd, "field 'et_order_pwd'");
    target.et_order_pwd = finder.castView(view, R.id.et_order_pwd, "field 'et_order_pwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
    target.et_confirm_pwd = finder.castView(view, R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure'");
    target.btn_sure = finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
  }

  @Override public void unbind(T target) {
    target.et_order_pwd = null;
    target.et_pwd = null;
    target.et_confirm_pwd = null;
    target.btn_sure = null;
  }
}
