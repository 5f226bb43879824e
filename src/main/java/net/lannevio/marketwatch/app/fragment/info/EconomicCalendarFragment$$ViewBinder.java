/*
 * Wires the economic calendar fragment's horizontal date list and its pager to views found in a
 * source object. bind resolves each id through the Finder as a required view and casts it into the
 * matching field, and unbind sets both fields back to null.
 */
package net.lannevio.marketwatch.app.fragment.info;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class EconomicCalendarFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.fragment.info.EconomicCalendarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horizontal_lv_calendar, "field 'calendarListView'");
    target.calendarListView = finder.castView(view, R.id.horizontal_lv_calendar, "field 'calendarListView'");
    view = finder.findRequiredView(source, R.id.econcmicPager, "field 'econcmicPager'");
    target.econcmicPager = finder.castView(view, R.id.econcmicPager, "field 'econcmicPager'");
  }

  @Override
  public void unbind(T target) {
    target.calendarListView = null;
    target.econcmicPager = null;
  }
}
