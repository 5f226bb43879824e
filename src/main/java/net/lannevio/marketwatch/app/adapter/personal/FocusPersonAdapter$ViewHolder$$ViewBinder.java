/*
 * Implements ButterKnife's ViewBinder for FocusPersonAdapter.ViewHolder. bind looks up each
 * required view by id in the row and casts it into the matching holder field. unbind clears those
 * same fields.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class FocusPersonAdapter$ViewHolder$$ViewBinder<T extends FocusPersonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView uses the quoted field description in its error when a layout lacks the id.
   * castView then converts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_user, "field 'civUser'");
    target.civUser = finder.castView(view, R.id.civ_user, "field 'civUser'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    // The tvStarSize field is filled from the tv_grade_size id, so the field name and id differ.
    view = finder.findRequiredView(source, R.id.tv_grade_size, "field 'tvStarSize'");
    target.tvStarSize = finder.castView(view, R.id.tv_grade_size, "field 'tvStarSize'");
    view = finder.findRequiredView(source, R.id.iv_bit, "field 'ivBit'");
    target.ivBit = finder.castView(view, R.id.iv_bit, "field 'ivBit'");
    view = finder.findRequiredView(source, R.id.tv_grade_name, "field 'tvGradeName'");
    target.tvGradeName = finder.castView(view, R.id.tv_grade_name, "field 'tvGradeName'");
    view = finder.findRequiredView(source, R.id.iv_grade_metal, "field 'ivGradeMetal'");
    target.ivGradeMetal = finder.castView(view, R.id.iv_grade_metal, "field 'ivGradeMetal'");
  }

  /**
   * Nulls every bound field so the holder stops referencing views from the row.
   */
  @Override public void unbind(T target) {
    target.civUser = null;
    target.tvUserName = null;
    target.tvSummary = null;
    target.tvStarSize = null;
    target.ivBit = null;
    target.tvGradeName = null;
    target.ivGradeMetal = null;
  }
}
