/*
 * Links UnBindThirdActivity's title, password field and confirm button to views in a layout. bind
 * finds each id in source, casts the view to the field's type and stores it on the target. unbind
 * clears the same three fields.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class UnBindThirdActivity$$ViewBinder<T extends UnBindThirdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the id is absent, and the quoted text names the
    // field in that message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.btn_sure_unbind, "field 'btnSureUnBind'");
    target.btnSureUnBind = finder.castView(view, R.id.btn_sure_unbind, "field 'btnSureUnBind'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etPwd = null;
    target.btnSureUnBind = null;
  }
}
