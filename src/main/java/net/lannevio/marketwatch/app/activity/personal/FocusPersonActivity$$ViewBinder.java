/*
 * Binds the four views of a FocusPersonActivity from its layout into the activity's fields. For
 * each view id, bind looks the view up in the source, failing with the quoted field name if it is
 * absent, then casts it to the field's type. unbind sets the same four fields back to null.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;

import net.lannevio.marketwatch.app.R;

public class FocusPersonActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.personal.FocusPersonActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ts, "field 'tv_ts'");
    target.tv_ts = finder.castView(view, R.id.tv_ts, "field 'tv_ts'");
    view = finder.findRequiredView(source, R.id.xlv_focus, "field 'xlvFocus'");
    target.xlvFocus = finder.castView(view, R.id.xlv_focus, "field 'xlvFocus'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * Called when the target is torn down, so the activity no longer holds views it was bound to.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tv_ts = null;
    target.xlvFocus = null;
    target.swipeLayout = null;
  }
}
