/*
 * Wires the verify-mobile screen's four views into the activity. bind looks up the title text,
 * code input, get-code button and confirm button by id in source, casts each to its field's type
 * and stores it on target. unbind sets the same four fields back to null, so the activity no
 * longer holds the views.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class VerfiyMobileNumberActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.user.VerfiyMobileNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_passcode, "field 'etPassCode'");
    target.etPassCode = finder.castView(view, R.id.et_passcode, "field 'etPassCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etPassCode = null;
    target.btnGetCode = null;
    target.btnSure = null;
  }
}
