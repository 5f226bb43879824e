/*
 * Binds SolutionAndAnswerActivity's four annotated views when ButterKnife.bind runs. Each ID is
 * looked up as required and cast to the field's type, and unbind sets the same four fields back to
 * null.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class SolutionAndAnswerActivity$$ViewBinder<T extends SolutionAndAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tt, "field 'tvTt'");
    target.tvTt = finder.castView(view, R.id.tv_tt, "field 'tvTt'");
    view = finder.findRequiredView(source, R.id.tv_me_answer, "field 'tvMeAnswer'");
    target.tvMeAnswer = finder.castView(view, R.id.tv_me_answer, "field 'tvMeAnswer'");
    view = finder.findRequiredView(source, R.id.ll_hd, "field 'll_hd'");
    target.ll_hd = finder.castView(view, R.id.ll_hd, "field 'll_hd'");
    view = finder.findRequiredView(source, R.id.ll_tk, "field 'll_tk'");
    target.ll_tk = finder.castView(view, R.id.ll_tk, "field 'll_tk'");
  }

  /**
   * Nulling the fields drops the activity's references to the view tree once the views are
   * released.
   */
  @Override public void unbind(T target) {
    target.tvTt = null;
    target.tvMeAnswer = null;
    target.ll_hd = null;
    target.ll_tk = null;
  }
}
