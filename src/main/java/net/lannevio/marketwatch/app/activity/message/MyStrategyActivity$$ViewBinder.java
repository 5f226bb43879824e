/*
 * Binds the two views of MyStrategyActivity's layout to its fields. bind looks each view up by id
 * and casts it into the target, and unbind clears both fields so the views are no longer
 * referenced.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class MyStrategyActivity$$ViewBinder<T extends MyStrategyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error raised when a required view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.lv_startegy, "field 'lvStartegy'");
    target.lvStartegy = (XListView) finder.castView(view, R.id.lv_startegy, "field 'lvStartegy'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTilte'");
    target.tvTilte = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTilte'");
  }

  @Override public void unbind(T target) {
    target.lvStartegy = null;
    target.tvTilte = null;
  }
}
