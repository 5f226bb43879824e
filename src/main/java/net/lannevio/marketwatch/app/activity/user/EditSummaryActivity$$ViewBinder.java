/*
 * Binds the title, the action text and the introduction field of EditSummaryActivity to its
 * package-private fields by view id, casting each to its field type, and nulls the same three
 * fields in unbind. A layout without one of these ids makes bind fail and reports the quoted field
 * name.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class EditSummaryActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.user.EditSummaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
    target.tvOperation = (TextView) finder.castView(view, R.id.tv_operation, "field 'tvOperation'");
    view = (View) finder.findRequiredView(source, R.id.et_introduce, "field 'editIntroduce'");
    target.editIntroduce = (EditText) finder.castView(view, R.id.et_introduce, "field 'editIntroduce'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvOperation = null;
    target.editIntroduce = null;
  }
}
