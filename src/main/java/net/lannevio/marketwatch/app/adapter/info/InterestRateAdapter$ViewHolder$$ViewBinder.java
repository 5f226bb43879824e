/*
 * Connects each field of InterestRateAdapter.ViewHolder to its view in an interest-rate row and
 * clears them again. bind finds the flag image and the country, benchmark rate, current level and
 * next meeting time text views by id in the source, casts each to its field's type and assigns it.
 * unbind sets the same five fields to null so the holder no longer keeps the row's views.
 */
package net.lannevio.marketwatch.app.adapter.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class InterestRateAdapter$ViewHolder$$ViewBinder<T extends InterestRateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description when the id is missing, so every id
    // named here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.iv_country, "field 'ivCountry'");
    target.ivCountry = finder.castView(view, R.id.iv_country, "field 'ivCountry'");
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
    view = finder.findRequiredView(source, R.id.tv_benchmark_rate, "field 'tvBenchmarkRate'");
    target.tvBenchmarkRate = finder.castView(view, R.id.tv_benchmark_rate, "field 'tvBenchmarkRate'");
    view = finder.findRequiredView(source, R.id.tv_current_level, "field 'tvCurrentLevel'");
    target.tvCurrentLevel = finder.castView(view, R.id.tv_current_level, "field 'tvCurrentLevel'");
    view = finder.findRequiredView(source, R.id.tv_next_meeting_time, "field 'tvNextMeetingTime'");
    target.tvNextMeetingTime = finder.castView(view, R.id.tv_next_meeting_time, "field 'tvNextMeetingTime'");
  }

  /**
   * Has to clear every field that bind sets, so a new binding needs an entry in both methods.
   */
  @Override public void unbind(T target) {
    target.ivCountry = null;
    target.tvCountry = null;
    target.tvBenchmarkRate = null;
    target.tvCurrentLevel = null;
    target.tvNextMeetingTime = null;
  }
}
