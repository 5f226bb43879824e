/*
 * Connects PriceDetailFragment's annotated view fields to the views of an inflated layout, and
 * later releases them. bind looks up each resource id in the source object through the supplied
 * Finder, casts the view to the field's declared type and writes it straight onto the target; this
 * works because the fields are package-private and this class is in the same package. unbind sets
 * the same 28 fields back to null, so bind must run before the fragment touches any field.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.lannevio.marketwatch.app.R;

public class PriceDetailFragment$$ViewBinder<T extends PriceDetailFragment> implements ViewBinder<T> {
  /**
   * Fills all 28 fields in one pass; source is whatever object the Finder searches, and for this
   * fragment it is the root view passed to ButterKnife.bind in onCreateView. The first missing id
   * stops the pass with an exception, and the fields after it stay unassigned.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Holds only the latest lookup; each pair of statements overwrites it, so no view is kept
    // beyond its own assignment.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description goes
    // into that error message, so the text must name the field it belongs to for the message to
    // point at the right place.
    view = finder.findRequiredView(source, R.id.tv_forecast_person, "field 'tvForecastPerson'");
    // castView converts the plain View to the field's type, here TextView, inferred from the
    // assignment target; a layout that puts a different widget under this id fails here rather
    // than at first use.
    target.tvForecastPerson = finder.castView(view, R.id.tv_forecast_person, "field 'tvForecastPerson'");
    view = finder.findRequiredView(source, R.id.tv_first_range, "field 'tvFirstRange'");
    target.tvFirstRange = finder.castView(view, R.id.tv_first_range, "field 'tvFirstRange'");
    // The pb ids feed ProgressBar fields, so the layout must hold a ProgressBar, or a subclass of
    // it, under each of them for the cast to succeed.
    view = finder.findRequiredView(source, R.id.pb_first_price, "field 'pbFirstPrice'");
    target.pbFirstPrice = finder.castView(view, R.id.pb_first_price, "field 'pbFirstPrice'");
    view = finder.findRequiredView(source, R.id.tv_first_percent_size, "field 'tvFirstPercentSize'");
    target.tvFirstPercentSize = finder.castView(view, R.id.tv_first_percent_size, "field 'tvFirstPercentSize'");
    view = finder.findRequiredView(source, R.id.tv_first_person_size, "field 'tvFirstPersonSize'");
    target.tvFirstPersonSize = finder.castView(view, R.id.tv_first_person_size, "field 'tvFirstPersonSize'");
    view = finder.findRequiredView(source, R.id.tv_second_price_range, "field 'tvSecondPriceRange'");
    target.tvSecondPriceRange = finder.castView(view, R.id.tv_second_price_range, "field 'tvSecondPriceRange'");
    view = finder.findRequiredView(source, R.id.pb_second_price, "field 'pbSecondPrice'");
    target.pbSecondPrice = finder.castView(view, R.id.pb_second_price, "field 'pbSecondPrice'");
    view = finder.findRequiredView(source, R.id.tv_second_percent_size, "field 'tvSecondPercentSize'");
    target.tvSecondPercentSize = finder.castView(view, R.id.tv_second_percent_size, "field 'tvSecondPercentSize'");
    view = finder.findRequiredView(source, R.id.tv_second_person_size, "field 'tvSecondPersonSize'");
    target.tvSecondPersonSize = finder.castView(view, R.id.tv_second_person_size, "field 'tvSecondPersonSize'");
    view = finder.findRequiredView(source, R.id.tv_four_price_range, "field 'tvFourPriceRange'");
    target.tvFourPriceRange = finder.castView(view, R.id.tv_four_price_range, "field 'tvFourPriceRange'");
    view = finder.findRequiredView(source, R.id.pb_four_price, "field 'pbFourPrice'");
    target.pbFourPrice = finder.castView(view, R.id.pb_four_price, "field 'pbFourPrice'");
    view = finder.findRequiredView(source, R.id.tv_four_percent_size, "field 'tvFourPercentSize'");
    target.tvFourPercentSize = finder.castView(view, R.id.tv_four_percent_size, "field 'tvFourPercentSize'");
    view = finder.findRequiredView(source, R.id.tv_third_person_size, "field 'tvThirdPersonSize'");
    target.tvThirdPersonSize = finder.castView(view, R.id.tv_third_person_size, "field 'tvThirdPersonSize'");
    view = finder.findRequiredView(source, R.id.tv_third_price_range, "field 'tvThirdPriceRange'");
    target.tvThirdPriceRange = finder.castView(view, R.id.tv_third_price_range, "field 'tvThirdPriceRange'");
    view = finder.findRequiredView(source, R.id.pb_third_price, "field 'pbThirdPrice'");
    target.pbThirdPrice = finder.castView(view, R.id.pb_third_price, "field 'pbThirdPrice'");
    view = finder.findRequiredView(source, R.id.tv_third_percent_size, "field 'tvThirdPercentSize'");
    target.tvThirdPercentSize = finder.castView(view, R.id.tv_third_percent_size, "field 'tvThirdPercentSize'");
    view = finder.findRequiredView(source, R.id.tv_four_person_zie, "field 'tvFourPersonZie'");
    target.tvFourPersonZie = finder.castView(view, R.id.tv_four_person_zie, "field 'tvFourPersonZie'");
    view = finder.findRequiredView(source, R.id.tv_five_price_range, "field 'tvFivePriceRange'");
    target.tvFivePriceRange = finder.castView(view, R.id.tv_five_price_range, "field 'tvFivePriceRange'");
    view = finder.findRequiredView(source, R.id.pb_five_price, "field 'pbFivePrice'");
    target.pbFivePrice = finder.castView(view, R.id.pb_five_price, "field 'pbFivePrice'");
    view = finder.findRequiredView(source, R.id.tv_five_percent_size, "field 'tvFivePercentSize'");
    target.tvFivePercentSize = finder.castView(view, R.id.tv_five_percent_size, "field 'tvFivePercentSize'");
    view = finder.findRequiredView(source, R.id.tv_five_person_zie, "field 'tvFivePersonZie'");
    target.tvFivePersonZie = finder.castView(view, R.id.tv_five_person_zie, "field 'tvFivePersonZie'");
    // rvContent is a RelativeLayout; the fragment's message handler tests it for null to tell
    // whether the views are still bound.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.tv_many_empty, "field 'tvManyEmpty'");
    target.tvManyEmpty = finder.castView(view, R.id.tv_many_empty, "field 'tvManyEmpty'");
    view = finder.findRequiredView(source, R.id.tv_percent_people, "field 'tvPercentPeople'");
    target.tvPercentPeople = finder.castView(view, R.id.tv_percent_people, "field 'tvPercentPeople'");
    // llMany and llLess are LinearLayouts whose layout params the fragment later replaces to split
    // the row between the two percentages.
    view = finder.findRequiredView(source, R.id.ll_many, "field 'llMany'");
    target.llMany = finder.castView(view, R.id.ll_many, "field 'llMany'");
    view = finder.findRequiredView(source, R.id.ll_less, "field 'llLess'");
    target.llLess = finder.castView(view, R.id.ll_less, "field 'llLess'");
    view = finder.findRequiredView(source, R.id.tv_more_percent, "field 'tvMorePercentSize'");
    target.tvMorePercentSize = finder.castView(view, R.id.tv_more_percent, "field 'tvMorePercentSize'");
    view = finder.findRequiredView(source, R.id.tv_less_percent, "field 'tvLessPercentSize'");
    target.tvLessPercentSize = finder.castView(view, R.id.tv_less_percent, "field 'tvLessPercentSize'");
  }

  /**
   * Nulls every field so the fragment stops referencing the old view tree; the fragment reaches
   * this through ButterKnife.unbind in onDestroyView, while its own cached root view stays
   * referenced.
   */
  @Override public void unbind(T target) {
    target.tvForecastPerson = null;
    target.tvFirstRange = null;
    target.pbFirstPrice = null;
    target.tvFirstPercentSize = null;
    target.tvFirstPersonSize = null;
    target.tvSecondPriceRange = null;
    target.pbSecondPrice = null;
    target.tvSecondPercentSize = null;
    target.tvSecondPersonSize = null;
    target.tvFourPriceRange = null;
    target.pbFourPrice = null;
    target.tvFourPercentSize = null;
    target.tvThirdPersonSize = null;
    target.tvThirdPriceRange = null;
    target.pbThirdPrice = null;
    target.tvThirdPercentSize = null;
    target.tvFourPersonZie = null;
    target.tvFivePriceRange = null;
    target.pbFivePrice = null;
    target.tvFivePercentSize = null;
    target.tvFivePersonZie = null;
    target.rvContent = null;
    target.tvManyEmpty = null;
    target.tvPercentPeople = null;
    target.llMany = null;
    target.llLess = null;
    target.tvMorePercentSize = null;
    target.tvLessPercentSize = null;
  }
}
