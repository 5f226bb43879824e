/*
 * Fills the four view fields of LikeViewPointAdapter.ViewHolder through ButterKnife. bind looks up
 * each required id in the source view and casts it to the field's type. unbind sets the same four
 * fields back to null, so the holder no longer references its views.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class LikeViewPointAdapter$ViewHolder$$ViewBinder<T extends LikeViewPointAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what the finder reports when the id is missing from source, so
    // bind fails instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.civ_user, "field 'civUser'");
    target.civUser = finder.castView(view, R.id.civ_user, "field 'civUser'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_praise_content, "field 'tvPraiseContent'");
    target.tvPraiseContent = finder.castView(view, R.id.tv_praise_content, "field 'tvPraiseContent'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
  }

  @Override
  public void unbind(T target) {
    target.civUser = null;
    target.tvUserName = null;
    target.tvPraiseContent = null;
    target.tvDate = null;
  }
}
