/*
 * Connects ViewImgActivity's three view fields to the views with matching ids in a layout: bind
 * looks up each required view and casts it to the field's type, and unbind sets the same fields
 * back to null.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class ViewImgActivity$$ViewBinder<T extends ViewImgActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without tv_sure, rv_title or iv_select_img fails here
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    view = finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'");
    target.rvTitle = finder.castView(view, R.id.rv_title, "field 'rvTitle'");
    view = finder.findRequiredView(source, R.id.iv_select_img, "field 'ivSelectImg'");
    target.ivSelectImg = finder.castView(view, R.id.iv_select_img, "field 'ivSelectImg'");
  }

  @Override public void unbind(T target) {
    target.tvSure = null;
    target.rvTitle = null;
    target.ivSelectImg = null;
  }
}
