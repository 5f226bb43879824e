/*
 * Binds the activity's seven view fields to views looked up by id in the given source, and clears
 * them again. bind finds each id with findRequiredView, then casts the result to the field's
 * declared type. unbind sets the same seven fields to null, so the target no longer refers to
 * those views.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class ViewPointAndCollectActivity$$ViewBinder<T extends ViewPointAndCollectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a text naming the field, which findRequiredView uses in its error when the
   * id is absent. The cast then assigns the view as the field's type, for example lv_view_point as
   * an XListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_view_point, "field 'lvViewPoint'");
    target.lvViewPoint = finder.castView(view, R.id.lv_view_point, "field 'lvViewPoint'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_news, "field 'tvNews'");
    target.tvNews = finder.castView(view, R.id.btn_news, "field 'tvNews'");
    view = finder.findRequiredView(source, R.id.btn_calendar, "field 'tvCalendar'");
    target.tvCalendar = finder.castView(view, R.id.btn_calendar, "field 'tvCalendar'");
    view = finder.findRequiredView(source, R.id.btn_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.btn_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.iv_cursor, "field 'ivCursor'");
    target.ivCursor = finder.castView(view, R.id.iv_cursor, "field 'ivCursor'");
  }

  @Override public void unbind(T target) {
    target.lvViewPoint = null;
    target.tvTitle = null;
    target.tvNews = null;
    target.tvCalendar = null;
    target.tvRate = null;
    target.tv_empty = null;
    target.ivCursor = null;
  }
}
