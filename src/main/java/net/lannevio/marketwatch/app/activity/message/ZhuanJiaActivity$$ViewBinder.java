/*
 * Binds ZhuanJiaActivity's title text, the fl_gz frame and the xl_zhuanjia list into its fields,
 * and unbind clears those three fields.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class ZhuanJiaActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.ZhuanJiaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * All three lookups are required, so the layout must contain each id; castView converts each to
   * its field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.fl_gz, "field 'flgz'");
    target.flgz = finder.castView(view, R.id.fl_gz, "field 'flgz'");
    view = finder.findRequiredView(source, R.id.xl_zhuanjia, "field 'xlZhuanjia'");
    target.xlZhuanjia = finder.castView(view, R.id.xl_zhuanjia, "field 'xlZhuanjia'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.flgz = null;
    target.xlZhuanjia = null;
  }
}
