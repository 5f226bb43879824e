/*
 * ButterKnife binder for AddContactActivity. bind looks up four views by id in source and casts
 * each one to its field's type. findRequiredView fails with the quoted field description when an
 * id is missing from the layout. unbind sets the same four fields back to null, so those fields
 * may be used only between the two calls.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class AddContactActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.huanxin.activity.AddContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAddFriends'");
    target.btnAddFriends = finder.castView(view, R.id.btn_add, "field 'btnAddFriends'");
  }

  @Override public void unbind(T target) {
    target.userIcon = null;
    target.tvAuthor = null;
    target.tvSummary = null;
    target.btnAddFriends = null;
  }
}
