/*
 * Binds GroupInfoActivity's five annotated fields: bind looks up each view id in source and casts
 * it into the matching target field, and unbind sets them back to null.
 */
package net.lannevio.marketwatch.app.huanxin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class GroupInfoActivity$$ViewBinder<T extends GroupInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast receives a quoted field description, which names the field when a view is
   * missing or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = (TextView) finder.castView(view, R.id.tv_author, "field 'tv_author'");
    view = (View) finder.findRequiredView(source, R.id.tv_summarys, "field 'tv_summarys'");
    target.tv_summarys = (TextView) finder.castView(view, R.id.tv_summarys, "field 'tv_summarys'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = (TextView) finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
    view = (View) finder.findRequiredView(source, R.id.iv_comment, "field 'iv_comment'");
    target.iv_comment = (CircleImageView) finder.castView(view, R.id.iv_comment, "field 'iv_comment'");
    view = (View) finder.findRequiredView(source, R.id.btn_sq, "field 'btn_sq'");
    target.btn_sq = (Button) finder.castView(view, R.id.btn_sq, "field 'btn_sq'");
  }

  /**
   * Clears the five references so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.tv_author = null;
    target.tv_summarys = null;
    target.tv_comment = null;
    target.iv_comment = null;
    target.btn_sq = null;
  }
}
