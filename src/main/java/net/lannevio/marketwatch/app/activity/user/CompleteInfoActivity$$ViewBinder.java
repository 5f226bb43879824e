/*
 * Binds the four views that CompleteInfoActivity uses into its package-private fields, and later
 * clears them. bind looks up each view by id inside source, casts it to the field's declared type
 * and assigns it. The quoted field name labels the lookup in ButterKnife's error message. unbind
 * nulls the same four fields so the activity stops referring to its views.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class CompleteInfoActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.user.CompleteInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout without
    // one of these ids fails here at bind time.
    view = (View) finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip'");
    target.tvSkip = (TextView) finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
    view = (View) finder.findRequiredView(source, R.id.iv_pick, "field 'civPick'");
    target.civPick = (CircleImageView) finder.castView(view, R.id.iv_pick, "field 'civPick'");
    view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = (View) finder.findRequiredView(source, R.id.et_usernick, "field 'etUsernick'");
    target.etUsernick = (EditText) finder.castView(view, R.id.et_usernick, "field 'etUsernick'");
  }

  @Override public void unbind(T target) {
    target.tvSkip = null;
    target.civPick = null;
    target.btnSave = null;
    target.etUsernick = null;
  }
}
