/*
 * Links UpdateUserNickActivity's title, action text, nickname field and clear button to layout
 * views. bind finds each required id in source, casts it to the field's type and stores it on the
 * target. unbind clears all four fields.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class UpdateUserNickActivity$$ViewBinder<T extends UpdateUserNickActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
    target.tvOperation = finder.castView(view, R.id.tv_operation, "field 'tvOperation'");
    view = finder.findRequiredView(source, R.id.edit_user_nick, "field 'editUserNick'");
    target.editUserNick = finder.castView(view, R.id.edit_user_nick, "field 'editUserNick'");
    // delImage is cast to the activity field's type, so the del_image view must be an ImageButton
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.del_image, "field 'delImage'");
    target.delImage = finder.castView(view, R.id.del_image, "field 'delImage'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvOperation = null;
    target.editUserNick = null;
    target.delImage = null;
  }
}
