/*
 * Fills the five view fields of an ApplyFriendListAdapter.ViewHolder from a row view, and clears
 * them again. bind finds each id with findRequiredView, which fails with the quoted field
 * description if the layout lacks that id. castView then assigns the view to the typed field.
 */
package net.lannevio.marketwatch.app.adapter.message;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class ApplyFriendListAdapter$ViewHolder$$ViewBinder<T extends ApplyFriendListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.user_reject, "field 'userReject'");
    target.userReject = finder.castView(view, R.id.user_reject, "field 'userReject'");
    view = finder.findRequiredView(source, R.id.user_add, "field 'userAdd'");
    target.userAdd = finder.castView(view, R.id.user_add, "field 'userAdd'");
  }

  /**
   * Nulls the same five fields that bind sets, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.message = null;
    target.userReject = null;
    target.userAdd = null;
  }
}
