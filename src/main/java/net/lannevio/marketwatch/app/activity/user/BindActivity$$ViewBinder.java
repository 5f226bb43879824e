/*
 * Connects the ten annotated view fields of BindActivity to the views in its layout, and later
 * releases them. bind looks up each id in source through the finder and casts the found view to
 * the field's type. unbind sets the same ten fields back to null. ButterKnife.bind(this) in
 * BindActivity.onCreate runs bind, so the fields are set before initData and initViews read them.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class BindActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.user.BindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source rather than returning null, and the
    // quoted field name goes into that failure's message. castView then gives the view the widget
    // type the target field declares, e.g. TextView for tvTitle or RelativeLayout for rvAddress.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_notify_title, "field 'tvNotifyTitle'");
    target.tvNotifyTitle = finder.castView(view, R.id.tv_notify_title, "field 'tvNotifyTitle'");
    view = finder.findRequiredView(source, R.id.et_input_account, "field 'etInputAccount'");
    target.etInputAccount = finder.castView(view, R.id.et_input_account, "field 'etInputAccount'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.et_passcode, "field 'etPasscode'");
    target.etPasscode = finder.castView(view, R.id.et_passcode, "field 'etPasscode'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.tv_area_name, "field 'tvAreaName'");
    target.tvAreaName = finder.castView(view, R.id.tv_area_name, "field 'tvAreaName'");
    view = finder.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode'");
    target.tvAreaCode = finder.castView(view, R.id.tv_area_code, "field 'tvAreaCode'");
    view = finder.findRequiredView(source, R.id.rv_address, "field 'rvAddress'");
    target.rvAddress = finder.castView(view, R.id.rv_address, "field 'rvAddress'");
    view = finder.findRequiredView(source, R.id.rv_account, "field 'rvAccount'");
    target.rvAccount = finder.castView(view, R.id.rv_account, "field 'rvAccount'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the target's references to the views, so any later use of these
    // fields after unbinding sees null.
    target.tvTitle = null;
    target.tvNotifyTitle = null;
    target.etInputAccount = null;
    target.btnGetCode = null;
    target.etPasscode = null;
    target.btnSure = null;
    target.tvAreaName = null;
    target.tvAreaCode = null;
    target.rvAddress = null;
    target.rvAccount = null;
  }
}
