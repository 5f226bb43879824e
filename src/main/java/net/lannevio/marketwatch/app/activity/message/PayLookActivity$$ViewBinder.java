/*
 * Binds the views of PayLookActivity's layout to its thirteen annotated fields and clears them
 * again. bind finds each id in source through the finder, requires it to exist, casts it to the
 * field's declared type and stores it on target. unbind sets the same fields back to null, so the
 * fields hold views only between the two calls.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

/**
 * ButterKnife finds this class by the target class name plus $$ViewBinder, so renaming either side
 * breaks binding.
 */
public class PayLookActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.PayLookActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity the finder resolves ids against its content view, so setContentView must run
   * before ButterKnife.bind, as PayLookActivity does.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted
    // description names the field in that error; castView reports a type mismatch with the field's
    // type the same way.
    view = finder.findRequiredView(source, R.id.tv_gmjb, "field 'tvGmjb'");
    target.tvGmjb = finder.castView(view, R.id.tv_gmjb, "field 'tvGmjb'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.civ_user, "field 'civ_user'");
    target.civ_user = finder.castView(view, R.id.civ_user, "field 'civ_user'");
    view = finder.findRequiredView(source, R.id.tv_dengji, "field 'tv_dengji'");
    target.tv_dengji = finder.castView(view, R.id.tv_dengji, "field 'tv_dengji'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_sum_money, "field 'tv_sum_money'");
    target.tv_sum_money = finder.castView(view, R.id.tv_sum_money, "field 'tv_sum_money'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'");
    target.tv_pay_money = finder.castView(view, R.id.tv_pay_money, "field 'tv_pay_money'");
    view = finder.findRequiredView(source, R.id.tv_zf, "field 'tv_zf'");
    target.tv_zf = finder.castView(view, R.id.tv_zf, "field 'tv_zf'");
    view = finder.findRequiredView(source, R.id.iv_dengji, "field 'iv_dengji'");
    target.iv_dengji = finder.castView(view, R.id.iv_dengji, "field 'iv_dengji'");
    view = finder.findRequiredView(source, R.id.iv_lines, "field 'iv_lines'");
    target.iv_lines = finder.castView(view, R.id.iv_lines, "field 'iv_lines'");
    view = finder.findRequiredView(source, R.id.rl_tk_user, "field 'rl_tk_user'");
    target.rl_tk_user = finder.castView(view, R.id.rl_tk_user, "field 'rl_tk_user'");
  }

  /**
   * Clears exactly the fields set in bind; a field added there must also be nulled here, or the
   * target keeps that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvGmjb = null;
    target.tv_title = null;
    target.tv_name = null;
    target.civ_user = null;
    target.tv_dengji = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_sum_money = null;
    target.tv_pay_money = null;
    target.tv_zf = null;
    target.iv_dengji = null;
    target.iv_lines = null;
    target.rl_tk_user = null;
  }
}
