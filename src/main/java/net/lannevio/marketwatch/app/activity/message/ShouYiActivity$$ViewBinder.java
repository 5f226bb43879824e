/*
 * Binds ShouYiActivity's five annotated fields to views in its inflated layout. bind runs when
 * ButterKnife.bind is called on the activity: it looks up each view by resource ID and casts it to
 * the field's declared type. unbind clears the same five fields.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class ShouYiActivity$$ViewBinder<T extends ShouYiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these IDs fails here instead of leaving a
   * null field; the string only labels the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.container_remove, "field 'containerRemove'");
    target.containerRemove = finder.castView(view, R.id.container_remove, "field 'containerRemove'");
    view = finder.findRequiredView(source, R.id.rl_lx, "field 'rlLx'");
    target.rlLx = finder.castView(view, R.id.rl_lx, "field 'rlLx'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.xl_shouyi, "field 'xlShouyi'");
    target.xlShouyi = finder.castView(view, R.id.xl_shouyi, "field 'xlShouyi'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.containerRemove = null;
    target.rlLx = null;
    target.topBar = null;
    target.xlShouyi = null;
  }
}
