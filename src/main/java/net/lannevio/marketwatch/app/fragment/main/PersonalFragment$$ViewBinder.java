/*
 * Binds the five view fields of PersonalFragment from a view tree through ButterKnife's Finder,
 * and clears them again. bind looks up each id in source and casts it to the field's type. unbind
 * sets the same five fields back to null.
 */
package net.lannevio.marketwatch.app.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class PersonalFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.fragment.main.PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, and the quoted field name goes into that
    // failure's message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sv_personal, "field 'svPersonal'");
    target.svPersonal = finder.castView(view, R.id.sv_personal, "field 'svPersonal'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view = finder.findRequiredView(source, R.id.fl_add, "field 'fl_add'");
    target.fl_add = finder.castView(view, R.id.fl_add, "field 'fl_add'");
    view = finder.findRequiredView(source, R.id.unread_msg_number, "field 'unreadLabel'");
    target.unreadLabel = finder.castView(view, R.id.unread_msg_number, "field 'unreadLabel'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind filled, so the fragment holds no views after unbinding.
    target.tvTitle = null;
    target.svPersonal = null;
    target.llMessage = null;
    target.fl_add = null;
    target.unreadLabel = null;
  }
}
