/*
 * Connects each view field of TrendAdapter.ViewHolder to the widget with the matching id inside
 * one inflated trend row, and later disconnects them. bind finds each id under the given source
 * with findRequiredView, casts the result to the field's declared type with castView and stores it
 * straight into the holder's package-visible field. unbind sets the same fields back to null.
 * ButterKnife locates this class by the holder's class name when the ViewHolder constructor calls
 * ButterKnife.bind, so the fields and ids here must match the @Bind annotations in ViewHolder one
 * for one.
 */
package net.lannevio.marketwatch.app.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

/**
 * The type bound lets one binder serve ViewHolder or any subclass of it, since it only touches
 * fields that ViewHolder declares.
 */
public class TrendAdapter$ViewHolder$$ViewBinder<T extends TrendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row root passed to ButterKnife.bind, and finder decides how ids are searched
   * within it. findRequiredView throws rather than returning null when an id is absent, and the
   * quoted text names the field in that error. A layout missing any one of these ids therefore
   * stops binding at that point and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each lookup and cast pair is independent
    // of the others, so their order has no effect on the result.
    View view;
    view = finder.findRequiredView(source, R.id.iv_first_country, "field 'ivFirstCountry'");
    target.ivFirstCountry = finder.castView(view, R.id.iv_first_country, "field 'ivFirstCountry'");
    view = finder.findRequiredView(source, R.id.iv_second_country, "field 'ivSecondCountry'");
    target.ivSecondCountry = finder.castView(view, R.id.iv_second_country, "field 'ivSecondCountry'");
    view = finder.findRequiredView(source, R.id.tv_pro, "field 'tvPro'");
    target.tvPro = finder.castView(view, R.id.tv_pro, "field 'tvPro'");
    view = finder.findRequiredView(source, R.id.tv_current_price, "field 'tvCurrentPrice'");
    target.tvCurrentPrice = finder.castView(view, R.id.tv_current_price, "field 'tvCurrentPrice'");
    view = finder.findRequiredView(source, R.id.tv_price_range, "field 'tvPriceRange'");
    target.tvPriceRange = finder.castView(view, R.id.tv_price_range, "field 'tvPriceRange'");
    view = finder.findRequiredView(source, R.id.tv_forecast_person, "field 'tvForecastPerson'");
    target.tvForecastPerson = finder.castView(view, R.id.tv_forecast_person, "field 'tvForecastPerson'");
    view = finder.findRequiredView(source, R.id.tv_first_range, "field 'tvFirstRange'");
    target.tvFirstRange = finder.castView(view, R.id.tv_first_range, "field 'tvFirstRange'");
    // castView checks that the widget really is a ProgressBar. If the layout puts another widget
    // type under this id, the cast fails and the error carries the quoted field name.
    view = finder.findRequiredView(source, R.id.pb_first_price, "field 'pbFirstPrice'");
    target.pbFirstPrice = finder.castView(view, R.id.pb_first_price, "field 'pbFirstPrice'");
    view = finder.findRequiredView(source, R.id.tv_first_person_size, "field 'tvFirstPersonSize'");
    target.tvFirstPersonSize = finder.castView(view, R.id.tv_first_person_size, "field 'tvFirstPersonSize'");
    view = finder.findRequiredView(source, R.id.tv_second_price_range, "field 'tvSecondPriceRange'");
    target.tvSecondPriceRange = finder.castView(view, R.id.tv_second_price_range, "field 'tvSecondPriceRange'");
    view = finder.findRequiredView(source, R.id.pb_second_price, "field 'pbSecondPrice'");
    target.pbSecondPrice = finder.castView(view, R.id.pb_second_price, "field 'pbSecondPrice'");
    view = finder.findRequiredView(source, R.id.tv_second_person_size, "field 'tvSecondPersonSize'");
    target.tvSecondPersonSize = finder.castView(view, R.id.tv_second_person_size, "field 'tvSecondPersonSize'");
    view = finder.findRequiredView(source, R.id.tv_four_price_range, "field 'tvFourPriceRange'");
    target.tvFourPriceRange = finder.castView(view, R.id.tv_four_price_range, "field 'tvFourPriceRange'");
    view = finder.findRequiredView(source, R.id.pb_four_price, "field 'pbFourPrice'");
    target.pbFourPrice = finder.castView(view, R.id.pb_four_price, "field 'pbFourPrice'");
    // Ids and fields are matched by the strings given in each pair, not by their position in this
    // list, so the interleaving of the third and four rows here changes nothing.
    view = finder.findRequiredView(source, R.id.tv_third_person_size, "field 'tvThirdPersonSize'");
    target.tvThirdPersonSize = finder.castView(view, R.id.tv_third_person_size, "field 'tvThirdPersonSize'");
    view = finder.findRequiredView(source, R.id.tv_third_price_range, "field 'tvThirdPriceRange'");
    target.tvThirdPriceRange = finder.castView(view, R.id.tv_third_price_range, "field 'tvThirdPriceRange'");
    view = finder.findRequiredView(source, R.id.pb_third_price, "field 'pbThirdPrice'");
    target.pbThirdPrice = finder.castView(view, R.id.pb_third_price, "field 'pbThirdPrice'");
    view = finder.findRequiredView(source, R.id.tv_four_person_zie, "field 'tvFourPersonZie'");
    target.tvFourPersonZie = finder.castView(view, R.id.tv_four_person_zie, "field 'tvFourPersonZie'");
    view = finder.findRequiredView(source, R.id.tv_five_price_range, "field 'tvFivePriceRange'");
    target.tvFivePriceRange = finder.castView(view, R.id.tv_five_price_range, "field 'tvFivePriceRange'");
    view = finder.findRequiredView(source, R.id.pb_five_price, "field 'pbFivePrice'");
    target.pbFivePrice = finder.castView(view, R.id.pb_five_price, "field 'pbFivePrice'");
    view = finder.findRequiredView(source, R.id.tv_five_person_zie, "field 'tvFivePersonZie'");
    target.tvFivePersonZie = finder.castView(view, R.id.tv_five_person_zie, "field 'tvFivePersonZie'");
    view = finder.findRequiredView(source, R.id.tv_first_percent_size, "field 'tvFirstPercentSize'");
    target.tvFirstPercentSize = finder.castView(view, R.id.tv_first_percent_size, "field 'tvFirstPercentSize'");
    view = finder.findRequiredView(source, R.id.tv_second_percent_size, "field 'tvSecondPercentSize'");
    target.tvSecondPercentSize = finder.castView(view, R.id.tv_second_percent_size, "field 'tvSecondPercentSize'");
    view = finder.findRequiredView(source, R.id.tv_four_percent_size, "field 'tvFourPercentSize'");
    target.tvFourPercentSize = finder.castView(view, R.id.tv_four_percent_size, "field 'tvFourPercentSize'");
    view = finder.findRequiredView(source, R.id.tv_third_percent_size, "field 'tvThirdPercentSize'");
    target.tvThirdPercentSize = finder.castView(view, R.id.tv_third_percent_size, "field 'tvThirdPercentSize'");
    view = finder.findRequiredView(source, R.id.tv_five_percent_size, "field 'tvFivePercentSize'");
    target.tvFivePercentSize = finder.castView(view, R.id.tv_five_percent_size, "field 'tvFivePercentSize'");
    view = finder.findRequiredView(source, R.id.tv_many_empty, "field 'tvManyEmpty'");
    target.tvManyEmpty = finder.castView(view, R.id.tv_many_empty, "field 'tvManyEmpty'");
    view = finder.findRequiredView(source, R.id.tv_percent_people, "field 'tvPercentPeople'");
    target.tvPercentPeople = finder.castView(view, R.id.tv_percent_people, "field 'tvPercentPeople'");
    // The adapter replaces the layout params of these two LinearLayouts with weighted
    // LinearLayout.LayoutParams on every row, so their widths follow the long and short
    // percentages.
    view = finder.findRequiredView(source, R.id.ll_many, "field 'llMany'");
    target.llMany = finder.castView(view, R.id.ll_many, "field 'llMany'");
    view = finder.findRequiredView(source, R.id.ll_less, "field 'llLess'");
    target.llLess = finder.castView(view, R.id.ll_less, "field 'llLess'");
    // The field and id names differ here (tvMorePercentSize against tv_more_percent). The id alone
    // decides which widget the field holds, and likewise for tvLessPercentSize below.
    view = finder.findRequiredView(source, R.id.tv_more_percent, "field 'tvMorePercentSize'");
    target.tvMorePercentSize = finder.castView(view, R.id.tv_more_percent, "field 'tvMorePercentSize'");
    view = finder.findRequiredView(source, R.id.tv_less_percent, "field 'tvLessPercentSize'");
    target.tvLessPercentSize = finder.castView(view, R.id.tv_less_percent, "field 'tvLessPercentSize'");
    view = finder.findRequiredView(source, R.id.iv_updown, "field 'ivUpdown'");
    target.ivUpdown = finder.castView(view, R.id.iv_updown, "field 'ivUpdown'");
  }

  /**
   * Clears each of the 33 fields that bind set, so the holder no longer keeps references to the
   * row's widgets. Any use of these fields after this call and before a new bind would throw
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivFirstCountry = null;
    target.ivSecondCountry = null;
    target.tvPro = null;
    target.tvCurrentPrice = null;
    target.tvPriceRange = null;
    target.tvForecastPerson = null;
    target.tvFirstRange = null;
    target.pbFirstPrice = null;
    target.tvFirstPersonSize = null;
    target.tvSecondPriceRange = null;
    target.pbSecondPrice = null;
    target.tvSecondPersonSize = null;
    target.tvFourPriceRange = null;
    target.pbFourPrice = null;
    target.tvThirdPersonSize = null;
    target.tvThirdPriceRange = null;
    target.pbThirdPrice = null;
    target.tvFourPersonZie = null;
    target.tvFivePriceRange = null;
    target.pbFivePrice = null;
    target.tvFivePersonZie = null;
    target.tvFirstPercentSize = null;
    target.tvSecondPercentSize = null;
    target.tvFourPercentSize = null;
    target.tvThirdPercentSize = null;
    target.tvFivePercentSize = null;
    target.tvManyEmpty = null;
    target.tvPercentPeople = null;
    target.llMany = null;
    target.llLess = null;
    target.tvMorePercentSize = null;
    target.tvLessPercentSize = null;
    target.ivUpdown = null;
  }
}
