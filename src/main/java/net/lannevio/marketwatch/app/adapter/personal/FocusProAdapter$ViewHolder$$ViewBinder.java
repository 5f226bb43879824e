/*
 * Implements ButterKnife's ViewBinder for FocusProAdapter.ViewHolder. bind fetches the two flag
 * views, the name text and the check mark from the row by id and assigns them to the holder.
 * unbind nulls all four fields.
 */
package net.lannevio.marketwatch.app.adapter.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class FocusProAdapter$ViewHolder$$ViewBinder<T extends FocusProAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup reports the quoted field description if the id is missing from the
   * inflated row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_first_country_flag, "field 'ivFirstCountryFlag'");
    target.ivFirstCountryFlag = finder.castView(view, R.id.iv_first_country_flag, "field 'ivFirstCountryFlag'");
    view = finder.findRequiredView(source, R.id.iv_second_country_flag, "field 'ivSecondCountryFlag'");
    target.ivSecondCountryFlag = finder.castView(view, R.id.iv_second_country_flag, "field 'ivSecondCountryFlag'");
    view = finder.findRequiredView(source, R.id.tv_pro, "field 'tvPro'");
    target.tvPro = finder.castView(view, R.id.tv_pro, "field 'tvPro'");
    view = finder.findRequiredView(source, R.id.iv_correct, "field 'ivCorrect'");
    target.ivCorrect = finder.castView(view, R.id.iv_correct, "field 'ivCorrect'");
  }

  /**
   * Clears the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivFirstCountryFlag = null;
    target.ivSecondCountryFlag = null;
    target.tvPro = null;
    target.ivCorrect = null;
  }
}
