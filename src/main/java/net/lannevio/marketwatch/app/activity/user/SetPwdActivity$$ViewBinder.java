/*
 * Binds SetPwdActivity's six view fields from their layout ids and releases them again. bind looks
 * up each id with findRequiredView, which fails when the view is absent, and then casts it into
 * the matching field of the target. unbind nulls the same six fields, so the activity stops
 * holding the views.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

// Generated code from Butter Knife. Do not modify!
public class SetPwdActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.user.SetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field and is used in the error if the lookup or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.et_passcode, "field 'etPasscode'");
    target.etPasscode = finder.castView(view, R.id.et_passcode, "field 'etPasscode'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    target.etConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
  }

  /**
   * Must clear exactly the fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSure = null;
    target.btnGetCode = null;
    target.etPasscode = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
  }
}
