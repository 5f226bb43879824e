/*
 * Wires a ChooseProActivity to its layout: bind finds the title text, the product list and the
 * operation text by id and casts each into the matching activity field. unbind sets the same three
 * fields back to null.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

// Generated code from Butter Knife. Do not modify!
public class ChooseProActivity$$ViewBinder<T extends ChooseProActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_choose_pro, "field 'lvChoosePro'");
    target.lvChoosePro = finder.castView(view, R.id.lv_choose_pro, "field 'lvChoosePro'");
    // Only the field is bound here; this binder attaches no click listener to the operation text.
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
    target.tvOperation = finder.castView(view, R.id.tv_operation, "field 'tvOperation'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvChoosePro = null;
    target.tvOperation = null;
  }
}
