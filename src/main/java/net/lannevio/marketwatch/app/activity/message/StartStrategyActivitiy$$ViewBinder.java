/*
 * Looks up each widget of the StartStrategyActivitiy layout by resource id and stores it in the
 * matching activity field, then clears those fields again on unbind. ButterKnife drives it: bind
 * runs once the activity's views exist, and every later access to a field such as tvSubmit or
 * chartView assumes bind has already filled it. The Finder resolves each id against the source and
 * checks the cast to the field's type. unbind sets the same fields back to null. Adding a field
 * means touching the layout, the activity and both methods here.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

/**
 * The type bound lets this binder also serve a subclass of StartStrategyActivitiy, because every
 * field written below only has to exist on that base type.
 */
public class StartStrategyActivitiy$$ViewBinder<T extends StartStrategyActivitiy> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in one fixed sequence with no branching, so one missing id stops the whole
   * bind. Fields assigned before that point stay set and the later ones stay unset, leaving the
   * activity half bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored in a field before the next
    // lookup replaces it.
    View view;
    // findRequiredView accepts no missing view: if the id is absent from the source, ButterKnife
    // throws an error whose message includes the quoted field label. A layout change that drops or
    // renames an id therefore fails here at bind time, not later on first use of the field.
    view = finder.findRequiredView(source, R.id.tv_start_title, "field 'tvStartTitle'");
    // castView converts the found View to the field's declared type, which is inferred from this
    // assignment. If the layout puts a different widget class under this id, the cast fails here
    // with the same label in the message.
    target.tvStartTitle = finder.castView(view, R.id.tv_start_title, "field 'tvStartTitle'");
    view = finder.findRequiredView(source, R.id.tv_pro, "field 'tvPro'");
    target.tvPro = finder.castView(view, R.id.tv_pro, "field 'tvPro'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.rv_pro, "field 'rvPro'");
    target.rvPro = finder.castView(view, R.id.rv_pro, "field 'rvPro'");
    // Like every other lookup, this resolves the id only against the given source, so the id must
    // sit in the view tree bind was handed.
    view = finder.findRequiredView(source, R.id.chartView, "field 'chartView'");
    target.chartView = finder.castView(view, R.id.chartView, "field 'chartView'");
    view = finder.findRequiredView(source, R.id.pb_load, "field 'pbLoad'");
    target.pbLoad = finder.castView(view, R.id.pb_load, "field 'pbLoad'");
    view = finder.findRequiredView(source, R.id.rv_chart, "field 'rvChart'");
    target.rvChart = finder.castView(view, R.id.rv_chart, "field 'rvChart'");
    view = finder.findRequiredView(source, R.id.tv_fx, "field 'tvFx'");
    target.tvFx = finder.castView(view, R.id.tv_fx, "field 'tvFx'");
    view = finder.findRequiredView(source, R.id.tv_mr, "field 'tvMr'");
    target.tvMr = finder.castView(view, R.id.tv_mr, "field 'tvMr'");
    view = finder.findRequiredView(source, R.id.tv_mc, "field 'tvMc'");
    target.tvMc = finder.castView(view, R.id.tv_mc, "field 'tvMc'");
    view = finder.findRequiredView(source, R.id.tv_lx, "field 'tvLx'");
    target.tvLx = finder.castView(view, R.id.tv_lx, "field 'tvLx'");
    view = finder.findRequiredView(source, R.id.tv_fdmr, "field 'tvFdmr'");
    target.tvFdmr = finder.castView(view, R.id.tv_fdmr, "field 'tvFdmr'");
    view = finder.findRequiredView(source, R.id.tv_spmr, "field 'tvSpmr'");
    target.tvSpmr = finder.castView(view, R.id.tv_spmr, "field 'tvSpmr'");
    view = finder.findRequiredView(source, R.id.tv_xpgc, "field 'tvXpgc'");
    target.tvXpgc = finder.castView(view, R.id.tv_xpgc, "field 'tvXpgc'");
    view = finder.findRequiredView(source, R.id.tv_fggc, "field 'tvFggc'");
    target.tvFggc = finder.castView(view, R.id.tv_fggc, "field 'tvFggc'");
    view = finder.findRequiredView(source, R.id.fl_strategy, "field 'flStrategy'");
    target.flStrategy = finder.castView(view, R.id.fl_strategy, "field 'flStrategy'");
    view = finder.findRequiredView(source, R.id.tv_rs_time, "field 'tvRsTime'");
    target.tvRsTime = finder.castView(view, R.id.tv_rs_time, "field 'tvRsTime'");
    // From here the fields baseRs, twoRs and fiveRs take the raw lookup result without castView.
    // Their declared types accept a plain View, so the layout may use any widget class for these
    // ids.
    view = finder.findRequiredView(source, R.id.base_rs, "field 'baseRs'");
    // No cast is done, so nothing at bind time checks which widget class the layout uses here; any
    // class is accepted.
    target.baseRs = view;
    view = finder.findRequiredView(source, R.id.two_rs, "field 'twoRs'");
    target.twoRs = view;
    view = finder.findRequiredView(source, R.id.five_rs, "field 'fiveRs'");
    target.fiveRs = view;
    view = finder.findRequiredView(source, R.id.iv_two_rs, "field 'ivTwoRs'");
    target.ivTwoRs = finder.castView(view, R.id.iv_two_rs, "field 'ivTwoRs'");
    view = finder.findRequiredView(source, R.id.iv_five_rs, "field 'ivFiveRs'");
    target.ivFiveRs = finder.castView(view, R.id.iv_five_rs, "field 'ivFiveRs'");
    view = finder.findRequiredView(source, R.id.rv_rs_time, "field 'rvRsTime'");
    target.rvRsTime = finder.castView(view, R.id.rv_rs_time, "field 'rvRsTime'");
    view = finder.findRequiredView(source, R.id.tv_thirty_rs, "field 'tvThirtyRs'");
    target.tvThirtyRs = finder.castView(view, R.id.tv_thirty_rs, "field 'tvThirtyRs'");
    view = finder.findRequiredView(source, R.id.tv_rs_hour, "field 'tvRsHour'");
    target.tvRsHour = finder.castView(view, R.id.tv_rs_hour, "field 'tvRsHour'");
    view = finder.findRequiredView(source, R.id.ll_rs, "field 'llRs'");
    target.llRs = finder.castView(view, R.id.ll_rs, "field 'llRs'");
    view = finder.findRequiredView(source, R.id.tv_userful_time, "field 'tvUserfulTime'");
    target.tvUserfulTime = finder.castView(view, R.id.tv_userful_time, "field 'tvUserfulTime'");
    // base, two, five, thiry, oneHour, fourHour and oneDay follow the same uncast pattern as
    // baseRs. Their fields hold whatever View the layout supplies.
    view = finder.findRequiredView(source, R.id.base, "field 'base'");
    target.base = view;
    view = finder.findRequiredView(source, R.id.two, "field 'two'");
    target.two = view;
    view = finder.findRequiredView(source, R.id.five, "field 'five'");
    target.five = view;
    // The id name and the label both use thiry as spelled. Renaming either the layout id or the
    // field means changing it here too, or the build breaks on the R.id reference or the field
    // name.
    view = finder.findRequiredView(source, R.id.thiry, "field 'thiry'");
    target.thiry = view;
    view = finder.findRequiredView(source, R.id.one_hour, "field 'oneHour'");
    target.oneHour = view;
    view = finder.findRequiredView(source, R.id.four_hour, "field 'fourHour'");
    target.fourHour = view;
    view = finder.findRequiredView(source, R.id.one_day, "field 'oneDay'");
    target.oneDay = view;
    view = finder.findRequiredView(source, R.id.iv_two, "field 'ivTwo'");
    target.ivTwo = finder.castView(view, R.id.iv_two, "field 'ivTwo'");
    view = finder.findRequiredView(source, R.id.iv_five, "field 'ivFive'");
    target.ivFive = finder.castView(view, R.id.iv_five, "field 'ivFive'");
    view = finder.findRequiredView(source, R.id.iv_thirty, "field 'ivThirty'");
    target.ivThirty = finder.castView(view, R.id.iv_thirty, "field 'ivThirty'");
    view = finder.findRequiredView(source, R.id.iv_one_hour, "field 'ivOneHour'");
    target.ivOneHour = finder.castView(view, R.id.iv_one_hour, "field 'ivOneHour'");
    view = finder.findRequiredView(source, R.id.iv_four_hour, "field 'ivFourHour'");
    target.ivFourHour = finder.castView(view, R.id.iv_four_hour, "field 'ivFourHour'");
    view = finder.findRequiredView(source, R.id.rv_userful_time, "field 'rvUserfulTime'");
    target.rvUserfulTime = finder.castView(view, R.id.rv_userful_time, "field 'rvUserfulTime'");
    view = finder.findRequiredView(source, R.id.tv_thirty, "field 'tvThirty'");
    target.tvThirty = finder.castView(view, R.id.tv_thirty, "field 'tvThirty'");
    view = finder.findRequiredView(source, R.id.tv_one_hour, "field 'tvOneHour'");
    target.tvOneHour = finder.castView(view, R.id.tv_one_hour, "field 'tvOneHour'");
    // Each field's type is set in the activity, not here. If a field is declared as an editable
    // widget while the layout id is a plain text view, castView fails at this point.
    view = finder.findRequiredView(source, R.id.et_mbpoint, "field 'etMbpoint'");
    target.etMbpoint = finder.castView(view, R.id.et_mbpoint, "field 'etMbpoint'");
    view = finder.findRequiredView(source, R.id.et_mbprice, "field 'etMbprice'");
    target.etMbprice = finder.castView(view, R.id.et_mbprice, "field 'etMbprice'");
    view = finder.findRequiredView(source, R.id.et_zcjpoint, "field 'etZcjpoint'");
    target.etZcjpoint = finder.castView(view, R.id.et_zcjpoint, "field 'etZcjpoint'");
    view = finder.findRequiredView(source, R.id.et_zcjprice, "field 'etZcjprice'");
    target.etZcjprice = finder.castView(view, R.id.et_zcjprice, "field 'etZcjprice'");
    view = finder.findRequiredView(source, R.id.tv_four_hour, "field 'tvFourHour'");
    target.tvFourHour = finder.castView(view, R.id.tv_four_hour, "field 'tvFourHour'");
    view = finder.findRequiredView(source, R.id.tv_eight_hour, "field 'tvEightHour'");
    target.tvEightHour = finder.castView(view, R.id.tv_eight_hour, "field 'tvEightHour'");
    view = finder.findRequiredView(source, R.id.tv_one_day, "field 'tvOneDay'");
    target.tvOneDay = finder.castView(view, R.id.tv_one_day, "field 'tvOneDay'");
    view = finder.findRequiredView(source, R.id.ll_sf, "field 'llSf'");
    target.llSf = finder.castView(view, R.id.ll_sf, "field 'llSf'");
    // Any later click handling on tvSubmit depends on this assignment having run. Wiring a
    // listener to the field before bind would dereference null.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'");
    target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    view = finder.findRequiredView(source, R.id.et_summary, "field 'etSummary'");
    target.etSummary = finder.castView(view, R.id.et_summary, "field 'etSummary'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tv_rsj, "field 'tvRsj'");
    target.tvRsj = finder.castView(view, R.id.tv_rsj, "field 'tvRsj'");
    view = finder.findRequiredView(source, R.id.et_rsj, "field 'etRsj'");
    target.etRsj = finder.castView(view, R.id.et_rsj, "field 'etRsj'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.iv_jian, "field 'ivJian'");
    target.ivJian = finder.castView(view, R.id.iv_jian, "field 'ivJian'");
    view = finder.findRequiredView(source, R.id.iv_jia, "field 'ivJia'");
    target.ivJia = finder.castView(view, R.id.iv_jia, "field 'ivJia'");
    // The label repeats the Java field name in its underscore form. It only appears in error
    // messages, so a mismatch would still compile but would mislead.
    view = finder.findRequiredView(source, R.id.iv_help, "field 'iv_help'");
    target.iv_help = finder.castView(view, R.id.iv_help, "field 'iv_help'");
    // The cast target is the field's declared type in the activity. A custom widget class here
    // must match the tag the layout inflates.
    view = finder.findRequiredView(source, R.id.cslv_pro, "field 'cslvPro'");
    target.cslvPro = finder.castView(view, R.id.cslv_pro, "field 'cslvPro'");
    view = finder.findRequiredView(source, R.id.tv_quxiao, "field 'tv_quxiao'");
    target.tv_quxiao = finder.castView(view, R.id.tv_quxiao, "field 'tv_quxiao'");
    // This is the last lookup, so a missing tv_xprice is still reported only after every field
    // above has been assigned.
    view = finder.findRequiredView(source, R.id.tv_xprice, "field 'tv_xprice'");
    target.tv_xprice = finder.castView(view, R.id.tv_xprice, "field 'tv_xprice'");
  }

  /**
   * Drops the activity's references to the bound views in the same order as bind. After this call
   * any field access returns null, so code running after unbind must not touch these widgets.
   */
  @Override public void unbind(T target) {
    // This only clears references: no listener is removed and no view is changed. A field added to
    // bind but not listed here keeps its view reference after unbind.
    target.tvStartTitle = null;
    target.tvPro = null;
    target.ivMore = null;
    target.rvPro = null;
    target.chartView = null;
    target.pbLoad = null;
    target.rvChart = null;
    target.tvFx = null;
    target.tvMr = null;
    target.tvMc = null;
    target.tvLx = null;
    target.tvFdmr = null;
    target.tvSpmr = null;
    target.tvXpgc = null;
    target.tvFggc = null;
    target.flStrategy = null;
    target.tvRsTime = null;
    target.baseRs = null;
    target.twoRs = null;
    target.fiveRs = null;
    target.ivTwoRs = null;
    target.ivFiveRs = null;
    target.rvRsTime = null;
    target.tvThirtyRs = null;
    target.tvRsHour = null;
    target.llRs = null;
    target.tvUserfulTime = null;
    target.base = null;
    target.two = null;
    target.five = null;
    target.thiry = null;
    target.oneHour = null;
    target.fourHour = null;
    target.oneDay = null;
    target.ivTwo = null;
    target.ivFive = null;
    target.ivThirty = null;
    target.ivOneHour = null;
    target.ivFourHour = null;
    target.rvUserfulTime = null;
    target.tvThirty = null;
    target.tvOneHour = null;
    target.etMbpoint = null;
    target.etMbprice = null;
    target.etZcjpoint = null;
    target.etZcjprice = null;
    target.tvFourHour = null;
    target.tvEightHour = null;
    target.tvOneDay = null;
    target.llSf = null;
    target.tvSubmit = null;
    target.sv = null;
    target.ivCamera = null;
    target.etSummary = null;
    target.etTitle = null;
    target.tvRsj = null;
    target.etRsj = null;
    target.ivImg = null;
    target.ivDelete = null;
    target.ivJian = null;
    target.ivJia = null;
    // The underscore-named fields are cleared like the rest. Renaming such a field requires
    // matching edits here, in bind and in the activity.
    target.iv_help = null;
    target.cslvPro = null;
    target.tv_quxiao = null;
    // Like the lines above, this is a plain null assignment, so calling unbind twice has the same
    // effect as calling it once.
    target.tv_xprice = null;
  }
}
