/*
 * Connects the four text views of IntegralOderedActivity's layout to its fields. bind finds each
 * id as a required view, so a layout missing tv_title, tv_name, tv_gs or tv_tishi fails with a
 * message naming the field; unbind clears the same four references.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class IntegralOderedActivity$$ViewBinder<T extends IntegralOderedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // tv_gs lands in tvGs, which the activity fills with HTML-formatted text.
    view = finder.findRequiredView(source, R.id.tv_gs, "field 'tvGs'");
    target.tvGs = finder.castView(view, R.id.tv_gs, "field 'tvGs'");
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'");
    target.tv_tishi = finder.castView(view, R.id.tv_tishi, "field 'tv_tishi'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvName = null;
    target.tvGs = null;
    target.tv_tishi = null;
  }
}
