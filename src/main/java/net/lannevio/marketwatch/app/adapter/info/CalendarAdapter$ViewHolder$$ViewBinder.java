/*
 * Connects each field of CalendarAdapter.ViewHolder to its view in a calendar cell and releases
 * them again. bind finds the month, day and week-day text views and the mark image by id in the
 * source, casts each to its field's type and stores it. unbind sets the same four fields back to
 * null so the holder no longer refers to the cell's views.
 */
package net.lannevio.marketwatch.app.adapter.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class CalendarAdapter$ViewHolder$$ViewBinder<T extends CalendarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_monthView'");
    target.tv_monthView = finder.castView(view, R.id.tv_month, "field 'tv_monthView'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_dayView'");
    target.tv_dayView = finder.castView(view, R.id.tv_day, "field 'tv_dayView'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tv_week'");
    target.tv_week = finder.castView(view, R.id.tv_week, "field 'tv_week'");
    view = finder.findRequiredView(source, R.id.iv_isEmp, "field 'iv_isEmp'");
    target.iv_isEmp = finder.castView(view, R.id.iv_isEmp, "field 'iv_isEmp'");
  }

  @Override public void unbind(T target) {
    target.tv_monthView = null;
    target.tv_dayView = null;
    target.tv_week = null;
    target.iv_isEmp = null;
  }
}
