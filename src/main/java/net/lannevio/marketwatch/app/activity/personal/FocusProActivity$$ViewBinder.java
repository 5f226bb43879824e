/*
 * Copies the nine view references that FocusProActivity's layout declares into the activity's
 * fields, and clears them again. bind looks up each view by id in source through the ButterKnife
 * Finder, casts it to the field's type and assigns it. unbind sets every one of those fields back
 * to null. bind has to run after the layout is set, because each lookup is required and fails when
 * its id is absent.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class FocusProActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.personal.FocusProActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the failure message, when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gv_focus_pro, "field 'gvFocusPro'");
    target.gvFocusPro = finder.castView(view, R.id.gv_focus_pro, "field 'gvFocusPro'");
    view = finder.findRequiredView(source, R.id.gv_add_pro, "field 'gvAddPro'");
    target.gvAddPro = finder.castView(view, R.id.gv_add_pro, "field 'gvAddPro'");
    view = finder.findRequiredView(source, R.id.tv_focus_msg, "field 'tvFocusMsg'");
    target.tvFocusMsg = finder.castView(view, R.id.tv_focus_msg, "field 'tvFocusMsg'");
    view = finder.findRequiredView(source, R.id.tv_long_delete, "field 'tvLongDelete'");
    target.tvLongDelete = finder.castView(view, R.id.tv_long_delete, "field 'tvLongDelete'");
    view = finder.findRequiredView(source, R.id.tv_divider, "field 'tvDivider'");
    target.tvDivider = finder.castView(view, R.id.tv_divider, "field 'tvDivider'");
    view = finder.findRequiredView(source, R.id.tv_add_msg, "field 'tvAddMsg'");
    target.tvAddMsg = finder.castView(view, R.id.tv_add_msg, "field 'tvAddMsg'");
    view = finder.findRequiredView(source, R.id.tv_long_add, "field 'tvLongAdd'");
    target.tvLongAdd = finder.castView(view, R.id.tv_long_add, "field 'tvLongAdd'");
    view = finder.findRequiredView(source, R.id.tv_second_divider, "field 'tvSecondDivider'");
    target.tvSecondDivider = finder.castView(view, R.id.tv_second_divider, "field 'tvSecondDivider'");
  }

  /**
   * Nulling the fields drops the activity's hold on the view tree, so any later use of these
   * fields sees null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.gvFocusPro = null;
    target.gvAddPro = null;
    target.tvFocusMsg = null;
    target.tvLongDelete = null;
    target.tvDivider = null;
    target.tvAddMsg = null;
    target.tvLongAdd = null;
    target.tvSecondDivider = null;
  }
}
