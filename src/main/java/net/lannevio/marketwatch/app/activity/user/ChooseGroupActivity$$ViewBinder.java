/*
 * Binds the group chooser's title, list and title-bar operation text view to views found by id,
 * and sets those fields to null on unbind so the activity no longer holds them.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class ChooseGroupActivity$$ViewBinder<T extends ChooseGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_choose, "field 'lvChoose'");
    target.lvChoose = finder.castView(view, R.id.lv_choose, "field 'lvChoose'");
    // The field named tvDone is bound to the view with id tv_operation.
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'tvDone'");
    target.tvDone = finder.castView(view, R.id.tv_operation, "field 'tvDone'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvChoose = null;
    target.tvDone = null;
  }
}
