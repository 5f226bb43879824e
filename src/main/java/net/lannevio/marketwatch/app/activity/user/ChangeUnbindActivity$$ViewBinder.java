/*
 * Binds the four annotated view fields of ChangeUnbindActivity by looking up each id in source and
 * casting it to the field's type, failing if an id is absent. unbind sets all four fields back to
 * null. ButterKnife.bind(this) in onCreate runs bind before initData fills tvBindNum.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class ChangeUnbindActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.user.ChangeUnbindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_bind_hint, "field 'tvBindHint'");
    target.tvBindHint = finder.castView(view, R.id.tv_bind_hint, "field 'tvBindHint'");
    view = finder.findRequiredView(source, R.id.tv_bind_num, "field 'tvBindNum'");
    target.tvBindNum = finder.castView(view, R.id.tv_bind_num, "field 'tvBindNum'");
    view = finder.findRequiredView(source, R.id.btn_change_num, "field 'btnChangeNum'");
    target.btnChangeNum = finder.castView(view, R.id.btn_change_num, "field 'btnChangeNum'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields are null, so the target no longer references the views.
    target.tvTitle = null;
    target.tvBindHint = null;
    target.tvBindNum = null;
    target.btnChangeNum = null;
  }
}
