/*
 * Binds the six annotated view fields of InputMobileNumActivity to views in its layout, and clears
 * them again. This is the ButterKnife binder that ButterKnife.bind uses for that class.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class InputMobileNumActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.user.InputMobileNumActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which reports the quoted field description if the
   * id is absent, then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode'");
    target.tvAreaCode = finder.castView(view, R.id.tv_area_code, "field 'tvAreaCode'");
    view = finder.findRequiredView(source, R.id.rv_address, "field 'rvAddress'");
    target.rvAddress = finder.castView(view, R.id.rv_address, "field 'rvAddress'");
    view = finder.findRequiredView(source, R.id.tv_area_name, "field 'tvAreaName'");
    target.tvAreaName = finder.castView(view, R.id.tv_area_name, "field 'tvAreaName'");
    view = finder.findRequiredView(source, R.id.et_input_account, "field 'etInputAccount'");
    target.etInputAccount = finder.castView(view, R.id.et_input_account, "field 'etInputAccount'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
  }

  /**
   * Sets all six fields back to null so the activity keeps no references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAreaCode = null;
    target.rvAddress = null;
    target.tvAreaName = null;
    target.etInputAccount = null;
    target.btnSure = null;
  }
}
