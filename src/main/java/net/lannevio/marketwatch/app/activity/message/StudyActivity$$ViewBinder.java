/*
 * Copies views from a layout into the fields of a StudyActivity and clears them again. bind looks
 * up each of fourteen ids in the source through the finder, casts the found view to the field's
 * declared type and assigns it. unbind sets the same fourteen fields to null. bind has to run
 * before the activity reads these fields, and after unbind they are null again.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * The type parameter lets the same binder fill a StudyActivity or any subclass, since it only
 * writes fields declared on StudyActivity.
 */
public class StudyActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.StudyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each required lookup is followed by a cast whose
    // description string names the target field, so a missing id or a view of the wrong type is
    // reported against that field.
    View view;
    view = finder.findRequiredView(source, R.id.ll_combat, "field 'llCombat'");
    // The list is bound as XListView, so the layout's ll_combat element must be that class or a
    // subclass for the cast to pass.
    target.llCombat = (XListView) finder.castView(view, R.id.ll_combat, "field 'llCombat'");
    view = finder.findRequiredView(source, R.id.tv_tw, "field 'tvTw'");
    target.tvTw = (TextView) finder.castView(view, R.id.tv_tw, "field 'tvTw'");
    view = finder.findRequiredView(source, R.id.ll_rm, "field 'll_rm'");
    target.ll_rm = (LinearLayout) finder.castView(view, R.id.ll_rm, "field 'll_rm'");
    view = finder.findRequiredView(source, R.id.ll_cl, "field 'll_cl'");
    target.ll_cl = (LinearLayout) finder.castView(view, R.id.ll_cl, "field 'll_cl'");
    view = finder.findRequiredView(source, R.id.ll_zx, "field 'll_zx'");
    target.ll_zx = (LinearLayout) finder.castView(view, R.id.ll_zx, "field 'll_zx'");
    view = finder.findRequiredView(source, R.id.ll_dhd, "field 'll_dhd'");
    target.ll_dhd = (LinearLayout) finder.castView(view, R.id.ll_dhd, "field 'll_dhd'");
    view = finder.findRequiredView(source, R.id.iv_cl, "field 'iv_cl'");
    target.iv_cl = (ImageView) finder.castView(view, R.id.iv_cl, "field 'iv_cl'");
    view = finder.findRequiredView(source, R.id.iv_rm, "field 'iv_rm'");
    target.iv_rm = (ImageView) finder.castView(view, R.id.iv_rm, "field 'iv_rm'");
    view = finder.findRequiredView(source, R.id.iv_zx, "field 'iv_zx'");
    target.iv_zx = (ImageView) finder.castView(view, R.id.iv_zx, "field 'iv_zx'");
    view = finder.findRequiredView(source, R.id.iv_dhd, "field 'iv_dhd'");
    target.iv_dhd = (ImageView) finder.castView(view, R.id.iv_dhd, "field 'iv_dhd'");
    view = finder.findRequiredView(source, R.id.tv_cl, "field 'tv_cl'");
    target.tv_cl = (TextView) finder.castView(view, R.id.tv_cl, "field 'tv_cl'");
    view = finder.findRequiredView(source, R.id.tv_rm, "field 'tv_rm'");
    target.tv_rm = (TextView) finder.castView(view, R.id.tv_rm, "field 'tv_rm'");
    view = finder.findRequiredView(source, R.id.tv_zx, "field 'tv_zx'");
    target.tv_zx = (TextView) finder.castView(view, R.id.tv_zx, "field 'tv_zx'");
    view = finder.findRequiredView(source, R.id.tv_dhd, "field 'tv_dhd'");
    target.tv_dhd = (TextView) finder.castView(view, R.id.tv_dhd, "field 'tv_dhd'");
  }

  /**
   * Nulling the fields drops the activity's references to the views, and any later code that reads
   * them gets null.
   */
  @Override
  public void unbind(T target) {
    target.llCombat = null;
    target.tvTw = null;
    target.ll_rm = null;
    target.ll_cl = null;
    target.ll_zx = null;
    target.ll_dhd = null;
    target.iv_cl = null;
    target.iv_rm = null;
    target.iv_zx = null;
    target.iv_dhd = null;
    target.tv_cl = null;
    target.tv_rm = null;
    target.tv_zx = null;
    target.tv_dhd = null;
  }
}
