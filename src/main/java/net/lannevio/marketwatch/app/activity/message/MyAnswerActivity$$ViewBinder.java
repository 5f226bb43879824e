/*
 * Connects MyAnswerActivity's three view fields to the views with matching ids in source, and
 * releases them. bind fetches each view with findRequiredView, which reports the named field if
 * the id is absent, then casts it to the field's type and assigns it; unbind sets the same three
 * fields back to null.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;

import net.lannevio.marketwatch.app.R;

public class MyAnswerActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.MyAnswerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.top_head, "field 'topHead'");
    target.topHead = finder.castView(view, R.id.top_head, "field 'topHead'");
    view = finder.findRequiredView(source, R.id.lv_question, "field 'lvQuestion'");
    target.lvQuestion = finder.castView(view, R.id.lv_question, "field 'lvQuestion'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.topHead = null;
    target.lvQuestion = null;
  }
}
