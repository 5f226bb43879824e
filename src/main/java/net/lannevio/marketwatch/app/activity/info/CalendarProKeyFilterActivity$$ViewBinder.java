/*
 * Connects the filter page's nine view fields to views in its layout: a title, the country list,
 * three selection icons with their three clickable importance rows, and the enclosing scroll view.
 * bind resolves each id with a required lookup and then casts the view to the field's declared
 * type, so a missing id or a view of another type fails at bind time. unbind clears the same nine
 * fields so the activity no longer holds the views.
 */
package net.lannevio.marketwatch.app.activity.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CustomScrollListView;

public class CalendarProKeyFilterActivity$$ViewBinder<T extends CalendarProKeyFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For ButterKnife.bind(this) in the activity, source is the activity itself, and its view tree
   * is searched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.cslv_pro, "field 'cslvPro'");
    target.cslvPro = finder.castView(view, R.id.cslv_pro, "field 'cslvPro'");
    view = finder.findRequiredView(source, R.id.iv_high, "field 'ivHigh'");
    target.ivHigh = finder.castView(view, R.id.iv_high, "field 'ivHigh'");
    view = finder.findRequiredView(source, R.id.iv_medium, "field 'ivMedium'");
    target.ivMedium = finder.castView(view, R.id.iv_medium, "field 'ivMedium'");
    view = finder.findRequiredView(source, R.id.iv_low, "field 'ivLow'");
    target.ivLow = finder.castView(view, R.id.iv_low, "field 'ivLow'");
    view = finder.findRequiredView(source, R.id.ll_high, "field 'llHigh'");
    target.llHigh = finder.castView(view, R.id.ll_high, "field 'llHigh'");
    view = finder.findRequiredView(source, R.id.ll_medium, "field 'llMedium'");
    target.llMedium = finder.castView(view, R.id.ll_medium, "field 'llMedium'");
    view = finder.findRequiredView(source, R.id.ll_low, "field 'llLow'");
    target.llLow = finder.castView(view, R.id.ll_low, "field 'llLow'");
    view = finder.findRequiredView(source, R.id.sv_view, "field 'svView'");
    target.svView = finder.castView(view, R.id.sv_view, "field 'svView'");
  }

  /**
   * Only the fields are nulled; the click and item listeners that the activity sets are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.cslvPro = null;
    target.ivHigh = null;
    target.ivMedium = null;
    target.ivLow = null;
    target.llHigh = null;
    target.llMedium = null;
    target.llLow = null;
    target.svView = null;
  }
}
