/*
 * Looks up the five views that UpDownActivity declares with @Bind by their layout ids, casts each
 * to its field's declared type and stores it on the activity; unbind clears those same five
 * fields.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class UpDownActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.setting.UpDownActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source, and
    // castView fails when the view is not of the expected type; the quoted field name is what
    // their error messages report.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_red_up, "field 'ivRedUp'");
    target.ivRedUp = (ImageView) finder.castView(view, R.id.iv_red_up, "field 'ivRedUp'");
    view = finder.findRequiredView(source, R.id.iv_green_up, "field 'ivGreenUp'");
    target.ivGreenUp = (ImageView) finder.castView(view, R.id.iv_green_up, "field 'ivGreenUp'");
    view = finder.findRequiredView(source, R.id.ll_red_up, "field 'llRedup'");
    target.llRedup = (LinearLayout) finder.castView(view, R.id.ll_red_up, "field 'llRedup'");
    view = finder.findRequiredView(source, R.id.ll_green_up, "field 'llGreenup'");
    target.llGreenup = (LinearLayout) finder.castView(view, R.id.ll_green_up, "field 'llGreenup'");
  }

  /**
   * Sets every bound field back to null so the activity stops holding its views; the fields must
   * be bound again before any use.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivRedUp = null;
    target.ivGreenUp = null;
    target.llRedup = null;
    target.llGreenup = null;
  }
}
