/*
 * Connects MyGradeActivity's seven view fields (two tab labels, the sort bar, the cursor image,
 * the grade list and a frame) to the views with matching ids in source, and releases them. bind
 * looks each id up with findRequiredView, which names the field when the view is missing, casts
 * the view to the field's declared type and stores it. unbind nulls all seven fields, so the
 * activity no longer holds those views.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;

import net.lannevio.marketwatch.app.R;

public class MyGradeActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.MyGradeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ycjg, "field 'tvYcjg'");
    target.tvYcjg = finder.castView(view, R.id.tv_ycjg, "field 'tvYcjg'");
    view = finder.findRequiredView(source, R.id.tv_clcx, "field 'tvClcx'");
    target.tvClcx = finder.castView(view, R.id.tv_clcx, "field 'tvClcx'");
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
    target.llSort = finder.castView(view, R.id.ll_sort, "field 'llSort'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = finder.castView(view, R.id.cursor, "field 'cursor'");
    view = finder.findRequiredView(source, R.id.id_grade, "field 'idGrade'");
    target.idGrade = finder.castView(view, R.id.id_grade, "field 'idGrade'");
    view = finder.findRequiredView(source, R.id.fl_cj, "field 'flCj'");
    target.flCj = finder.castView(view, R.id.fl_cj, "field 'flCj'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvYcjg = null;
    target.tvClcx = null;
    target.llSort = null;
    target.cursor = null;
    target.idGrade = null;
    target.flCj = null;
  }
}
