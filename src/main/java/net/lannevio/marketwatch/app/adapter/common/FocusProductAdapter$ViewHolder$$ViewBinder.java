/*
 * Wires one FocusProductAdapter row into its holder. bind finds the name text, selection mark, two
 * flag images and content layout by id in source, casts each to its field's type and stores it on
 * target. unbind nulls the five fields.
 */
package net.lannevio.marketwatch.app.adapter.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class FocusProductAdapter$ViewHolder$$ViewBinder<T extends net.lannevio.marketwatch.app.adapter.common.FocusProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails binding with an error
    // naming the quoted field.
    view = finder.findRequiredView(source, R.id.tv_showName, "field 'tvShowName'");
    target.tvShowName = finder.castView(view, R.id.tv_showName, "field 'tvShowName'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.iv_first_country, "field 'ivFirstCountryFlag'");
    target.ivFirstCountryFlag = finder.castView(view, R.id.iv_first_country, "field 'ivFirstCountryFlag'");
    view = finder.findRequiredView(source, R.id.iv_second_country, "field 'ivSecondCountryFlag'");
    target.ivSecondCountryFlag = finder.castView(view, R.id.iv_second_country, "field 'ivSecondCountryFlag'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
  }

  /**
   * Clearing the fields lets the holder drop its references to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.tvShowName = null;
    target.ivSelect = null;
    target.ivFirstCountryFlag = null;
    target.ivSecondCountryFlag = null;
    target.rvContent = null;
  }
}
