/*
 * Looks up seven views of the solution screen by resource id and stores them in the activity's
 * package-visible fields, then clears them again. bind must run after the layout is set, because
 * each lookup is required and fails when its id is absent. unbind nulls every field it set, so the
 * activity stops holding the views.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class MySolutionActivity$$ViewBinder<T extends MySolutionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what the finder puts in its error message if R.id.tv_dels is not
    // found; castView uses it again if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.tv_dels, "field 'tvDels'");
    target.tvDels = finder.castView(view, R.id.tv_dels, "field 'tvDels'");
    view = finder.findRequiredView(source, R.id.tv_ddda, "field 'tv_ddda'");
    target.tv_ddda = finder.castView(view, R.id.tv_ddda, "field 'tv_ddda'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_qz, "field 'll_qz'");
    target.ll_qz = finder.castView(view, R.id.ll_qz, "field 'll_qz'");
    view = finder.findRequiredView(source, R.id.ll_tk, "field 'll_tk'");
    target.ll_tk = finder.castView(view, R.id.ll_tk, "field 'll_tk'");
    view = finder.findRequiredView(source, R.id.ll_hd, "field 'll_hd'");
    target.ll_hd = finder.castView(view, R.id.ll_hd, "field 'll_hd'");
    view = finder.findRequiredView(source, R.id.rl_my, "field 'rl_my'");
    target.rl_my = finder.castView(view, R.id.rl_my, "field 'rl_my'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same seven fields bind assigned; a field added to bind needs a matching line here.
    target.tvDels = null;
    target.tv_ddda = null;
    target.tv_title = null;
    target.ll_qz = null;
    target.ll_tk = null;
    target.ll_hd = null;
    target.rl_my = null;
  }
}
