/*
 * Copies each view of the publish-viewpoint layout into the matching field of
 * PublishViewPointActivity, and clears those fields again. bind works through one fixed list of
 * view ids. For each id it asks the ButterKnife Finder for the view under source. It then either
 * casts the view to the field's declared type with castView or, for fields typed plain View,
 * stores it as is. unbind sets every field that bind filled back to null. bind must run only after
 * the target's layout is in place: each lookup is required, so a missing id makes the Finder throw
 * instead of leaving a field null.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

/**
 * The fields this binder writes have no access modifier in the activity, so the binder has to stay
 * in the same package to reach them. Typing it on T lets the same binder serve
 * PublishViewPointActivity and any subclass of it.
 */
public class PublishViewPointActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.find.PublishViewPointActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches. Each pair of lines below first finds the view by id
   * and then stores it. The text argument, such as "field 'tvTitle'", only names the field in the
   * message the Finder produces when the id is absent or the view has the wrong type, so it
   * changes nothing when binding succeeds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's type, TextView for tvTitle. If the layout
    // held a different widget class under this id, binding would fail here rather than later, when
    // the field is first used.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.detail_top, "field 'detailTop'");
    target.detailTop = finder.castView(view, R.id.detail_top, "field 'detailTop'");
    view = finder.findRequiredView(source, R.id.tv_forex, "field 'tvForex'");
    target.tvForex = finder.castView(view, R.id.tv_forex, "field 'tvForex'");
    view = finder.findRequiredView(source, R.id.tv_bullion, "field 'tvBullion'");
    target.tvBullion = finder.castView(view, R.id.tv_bullion, "field 'tvBullion'");
    // ivIndicator is only checked as an ImageView here. The activity later reads its layout params
    // as LinearLayout.LayoutParams, which works only if its parent in the layout is a
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.iv_indicator, "field 'ivIndicator'");
    target.ivIndicator = finder.castView(view, R.id.iv_indicator, "field 'ivIndicator'");
    view = finder.findRequiredView(source, R.id.ll_category_indicator, "field 'llCategoryIndicator'");
    target.llCategoryIndicator = finder.castView(view, R.id.ll_category_indicator, "field 'llCategoryIndicator'");
    view = finder.findRequiredView(source, R.id.ll_cursor, "field 'llCursor'");
    target.llCursor = finder.castView(view, R.id.ll_cursor, "field 'llCursor'");
    view = finder.findRequiredView(source, R.id.tv_pro, "field 'tvPro'");
    target.tvPro = finder.castView(view, R.id.tv_pro, "field 'tvPro'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.rv_pro, "field 'rvPro'");
    target.rvPro = finder.castView(view, R.id.rv_pro, "field 'rvPro'");
    view = finder.findRequiredView(source, R.id.chartView, "field 'chartView'");
    target.chartView = finder.castView(view, R.id.chartView, "field 'chartView'");
    view = finder.findRequiredView(source, R.id.pb_load, "field 'pbLoad'");
    target.pbLoad = finder.castView(view, R.id.pb_load, "field 'pbLoad'");
    view = finder.findRequiredView(source, R.id.rv_chart, "field 'rvChart'");
    target.rvChart = finder.castView(view, R.id.rv_chart, "field 'rvChart'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.iv_see_more, "field 'ivSeeMore'");
    target.ivSeeMore = finder.castView(view, R.id.iv_see_more, "field 'ivSeeMore'");
    view = finder.findRequiredView(source, R.id.tv_see_more, "field 'tvSeeMore'");
    target.tvSeeMore = finder.castView(view, R.id.tv_see_more, "field 'tvSeeMore'");
    view = finder.findRequiredView(source, R.id.rv_see_more, "field 'rvSeeMore'");
    target.rvSeeMore = finder.castView(view, R.id.rv_see_more, "field 'rvSeeMore'");
    view = finder.findRequiredView(source, R.id.iv_see_empty, "field 'ivSeeEmpty'");
    target.ivSeeEmpty = finder.castView(view, R.id.iv_see_empty, "field 'ivSeeEmpty'");
    view = finder.findRequiredView(source, R.id.tv_see_empty, "field 'tvSeeEmpty'");
    target.tvSeeEmpty = finder.castView(view, R.id.tv_see_empty, "field 'tvSeeEmpty'");
    view = finder.findRequiredView(source, R.id.rv_see_empty, "field 'rvSeeEmpty'");
    target.rvSeeEmpty = finder.castView(view, R.id.rv_see_empty, "field 'rvSeeEmpty'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_ds, "field 'tvDs'");
    target.tvDs = finder.castView(view, R.id.tv_ds, "field 'tvDs'");
    view = finder.findRequiredView(source, R.id.et_point, "field 'etPoint'");
    target.etPoint = finder.castView(view, R.id.et_point, "field 'etPoint'");
    view = finder.findRequiredView(source, R.id.et_mbj, "field 'etMbj'");
    target.etMbj = finder.castView(view, R.id.et_mbj, "field 'etMbj'");
    view = finder.findRequiredView(source, R.id.rv_ds, "field 'rvDs'");
    target.rvDs = finder.castView(view, R.id.rv_ds, "field 'rvDs'");
    view = finder.findRequiredView(source, R.id.tv_confidence, "field 'tvConfidence'");
    target.tvConfidence = finder.castView(view, R.id.tv_confidence, "field 'tvConfidence'");
    // tryTest, heavyBuy and sellHouse are declared as plain View, so no cast is needed and the
    // found view is stored directly. The same holds for base, five, thiry, oneHour, fourHour and
    // oneDay further down.
    view = finder.findRequiredView(source, R.id.try_test, "field 'tryTest'");
    target.tryTest = view;
    view = finder.findRequiredView(source, R.id.heavy_buy, "field 'heavyBuy'");
    target.heavyBuy = view;
    view = finder.findRequiredView(source, R.id.sell_house, "field 'sellHouse'");
    target.sellHouse = view;
    view = finder.findRequiredView(source, R.id.iv_test, "field 'ivTest'");
    target.ivTest = finder.castView(view, R.id.iv_test, "field 'ivTest'");
    view = finder.findRequiredView(source, R.id.iv_buy, "field 'ivBuy'");
    target.ivBuy = finder.castView(view, R.id.iv_buy, "field 'ivBuy'");
    view = finder.findRequiredView(source, R.id.iv_market, "field 'ivMarket'");
    target.ivMarket = finder.castView(view, R.id.iv_market, "field 'ivMarket'");
    view = finder.findRequiredView(source, R.id.rv_confidence, "field 'rvConfidence'");
    target.rvConfidence = finder.castView(view, R.id.rv_confidence, "field 'rvConfidence'");
    view = finder.findRequiredView(source, R.id.tv_test, "field 'tvTest'");
    target.tvTest = finder.castView(view, R.id.tv_test, "field 'tvTest'");
    view = finder.findRequiredView(source, R.id.tv_heavy_buy, "field 'tvHeavyBuy'");
    target.tvHeavyBuy = finder.castView(view, R.id.tv_heavy_buy, "field 'tvHeavyBuy'");
    view = finder.findRequiredView(source, R.id.tv_sell_home, "field 'tvSellHome'");
    target.tvSellHome = finder.castView(view, R.id.tv_sell_home, "field 'tvSellHome'");
    view = finder.findRequiredView(source, R.id.tv_userful_time, "field 'tvUserfulTime'");
    target.tvUserfulTime = finder.castView(view, R.id.tv_userful_time, "field 'tvUserfulTime'");
    view = finder.findRequiredView(source, R.id.base, "field 'base'");
    target.base = view;
    view = finder.findRequiredView(source, R.id.five, "field 'five'");
    target.five = view;
    view = finder.findRequiredView(source, R.id.thiry, "field 'thiry'");
    target.thiry = view;
    view = finder.findRequiredView(source, R.id.one_hour, "field 'oneHour'");
    target.oneHour = view;
    view = finder.findRequiredView(source, R.id.four_hour, "field 'fourHour'");
    target.fourHour = view;
    view = finder.findRequiredView(source, R.id.one_day, "field 'oneDay'");
    target.oneDay = view;
    // bind only fills single fields. The activity groups ivFive through ivOneDay, and their rows
    // and labels, into arrays itself, so reordering these pairs here does not change the order of
    // those arrays.
    view = finder.findRequiredView(source, R.id.iv_five, "field 'ivFive'");
    target.ivFive = finder.castView(view, R.id.iv_five, "field 'ivFive'");
    view = finder.findRequiredView(source, R.id.iv_thirty, "field 'ivThirty'");
    target.ivThirty = finder.castView(view, R.id.iv_thirty, "field 'ivThirty'");
    view = finder.findRequiredView(source, R.id.iv_one_hour, "field 'ivOneHour'");
    target.ivOneHour = finder.castView(view, R.id.iv_one_hour, "field 'ivOneHour'");
    view = finder.findRequiredView(source, R.id.iv_four_hour, "field 'ivFourHour'");
    target.ivFourHour = finder.castView(view, R.id.iv_four_hour, "field 'ivFourHour'");
    view = finder.findRequiredView(source, R.id.iv_one_day, "field 'ivOneDay'");
    target.ivOneDay = finder.castView(view, R.id.iv_one_day, "field 'ivOneDay'");
    view = finder.findRequiredView(source, R.id.rv_userful_time, "field 'rvUserfulTime'");
    target.rvUserfulTime = finder.castView(view, R.id.rv_userful_time, "field 'rvUserfulTime'");
    view = finder.findRequiredView(source, R.id.tv_five, "field 'tvFive'");
    target.tvFive = finder.castView(view, R.id.tv_five, "field 'tvFive'");
    view = finder.findRequiredView(source, R.id.tv_thirty, "field 'tvThirty'");
    target.tvThirty = finder.castView(view, R.id.tv_thirty, "field 'tvThirty'");
    view = finder.findRequiredView(source, R.id.tv_one_hour, "field 'tvOneHour'");
    target.tvOneHour = finder.castView(view, R.id.tv_one_hour, "field 'tvOneHour'");
    view = finder.findRequiredView(source, R.id.tv_four_hour, "field 'tvFourHour'");
    target.tvFourHour = finder.castView(view, R.id.tv_four_hour, "field 'tvFourHour'");
    view = finder.findRequiredView(source, R.id.tv_one_day, "field 'tvOneDay'");
    target.tvOneDay = finder.castView(view, R.id.tv_one_day, "field 'tvOneDay'");
    view = finder.findRequiredView(source, R.id.iv_notify, "field 'ivNotify'");
    target.ivNotify = finder.castView(view, R.id.iv_notify, "field 'ivNotify'");
    // The id looked up is R.id.view while the field is tv_shuomin. The description text follows
    // the field name, so an error message names tv_shuomin even though the layout element is found
    // as view.
    view = finder.findRequiredView(source, R.id.view, "field 'tv_shuomin'");
    target.tv_shuomin = finder.castView(view, R.id.view, "field 'tv_shuomin'");
    // cslvPro, sv and rootLayout use the app's own view classes. castView checks against those
    // classes, so the layout must declare these exact widgets, or subclasses of them, under these
    // ids.
    view = finder.findRequiredView(source, R.id.cslv_pro, "field 'cslvPro'");
    target.cslvPro = finder.castView(view, R.id.cslv_pro, "field 'cslvPro'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'");
    target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    view = finder.findRequiredView(source, R.id.et_summary, "field 'etSummary'");
    target.etSummary = finder.castView(view, R.id.et_summary, "field 'etSummary'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish'");
    target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
    view = finder.findRequiredView(source, R.id.tv_bottom_line, "field 'tvBottomLine'");
    target.tvBottomLine = finder.castView(view, R.id.tv_bottom_line, "field 'tvBottomLine'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.rv_bottom, "field 'rvBottom'");
    target.rvBottom = finder.castView(view, R.id.rv_bottom, "field 'rvBottom'");
    view = finder.findRequiredView(source, R.id.fl_gz, "field 'fl_gz'");
    target.fl_gz = finder.castView(view, R.id.fl_gz, "field 'fl_gz'");
    // This is the last lookup. bind stops at the first missing or mistyped view, so a failure
    // partway through leaves the earlier fields set and the later ones untouched.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Releases the target's references to its views. Only the fields are nulled; listeners and other
   * state the activity set on those views stay as they were.
   */
  @Override public void unbind(T target) {
    // This list mirrors bind field for field. A field added to only one of the two methods either
    // stays unset or keeps its view after unbind.
    target.tvTitle = null;
    target.detailTop = null;
    target.tvForex = null;
    target.tvBullion = null;
    target.ivIndicator = null;
    target.llCategoryIndicator = null;
    target.llCursor = null;
    target.tvPro = null;
    target.ivMore = null;
    target.rvPro = null;
    target.chartView = null;
    target.pbLoad = null;
    target.rvChart = null;
    target.tvLine = null;
    target.ivSeeMore = null;
    target.tvSeeMore = null;
    target.rvSeeMore = null;
    target.ivSeeEmpty = null;
    target.tvSeeEmpty = null;
    target.rvSeeEmpty = null;
    target.tvPrice = null;
    target.tvDs = null;
    target.etPoint = null;
    target.etMbj = null;
    target.rvDs = null;
    target.tvConfidence = null;
    target.tryTest = null;
    target.heavyBuy = null;
    target.sellHouse = null;
    target.ivTest = null;
    target.ivBuy = null;
    target.ivMarket = null;
    target.rvConfidence = null;
    target.tvTest = null;
    target.tvHeavyBuy = null;
    target.tvSellHome = null;
    target.tvUserfulTime = null;
    target.base = null;
    target.five = null;
    target.thiry = null;
    target.oneHour = null;
    target.fourHour = null;
    target.oneDay = null;
    target.ivFive = null;
    target.ivThirty = null;
    target.ivOneHour = null;
    target.ivFourHour = null;
    target.ivOneDay = null;
    target.rvUserfulTime = null;
    target.tvFive = null;
    target.tvThirty = null;
    target.tvOneHour = null;
    target.tvFourHour = null;
    target.tvOneDay = null;
    target.ivNotify = null;
    target.tv_shuomin = null;
    target.cslvPro = null;
    target.rvContent = null;
    target.sv = null;
    target.ivCamera = null;
    target.etSummary = null;
    target.btnPublish = null;
    target.tvBottomLine = null;
    target.ivImg = null;
    target.ivDelete = null;
    target.rvBottom = null;
    target.fl_gz = null;
    target.rootLayout = null;
  }
}
