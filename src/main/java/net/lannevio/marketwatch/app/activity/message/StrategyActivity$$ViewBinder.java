/*
 * Binds StrategyActivity's view fields to the views with matching resource ids, and clears those
 * fields again, for the ButterKnife library. bind walks a fixed list of 65 ids. For each one it
 * looks the view up in the source through the Finder, casts it to the declared type of its field,
 * and stores it on the target. unbind sets those same 65 fields back to null. The two methods
 * share no state beyond the target's fields, so every binding added to bind needs a matching line
 * in unbind.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

/**
 * The type bound ties this binder to StrategyActivity and its subclasses. Each field is written
 * directly from this class, so none of the bound fields can be private, and all must be visible
 * within this package.
 */
public class StrategyActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.StrategyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder hides what kind of object source is and how views are found in it. Bindings run one
   * after another in the order written. If an id is missing, findRequiredView throws and names the
   * field in its message. Fields assigned before that point stay set, and later ones are left
   * untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source
  ) {
    // One local is reused for every lookup. It only carries the found view into the cast on the
    // next line.
    View view;
    // The quoted description exists only for error messages, so it should match the field name
    // exactly. If it does not, a failure report points at the wrong field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView returns the view as the field's own type through the generic return. A layout
    // element of an incompatible class fails here rather than on first use of tvTitle.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.top_head, "field 'topHead'");
    target.topHead = finder.castView(view, R.id.top_head, "field 'topHead'");
    view = finder.findRequiredView(source, R.id.civ_user, "field 'civUser'");
    target.civUser = finder.castView(view, R.id.civ_user, "field 'civUser'");
    view = finder.findRequiredView(source, R.id.tv_names, "field 'tvNames'");
    target.tvNames = finder.castView(view, R.id.tv_names, "field 'tvNames'");
    view = finder.findRequiredView(source, R.id.fl_mc, "field 'flMc'");
    target.flMc = finder.castView(view, R.id.fl_mc, "field 'flMc'");
    view = finder.findRequiredView(source, R.id.ll_tname, "field 'llTname'");
    target.llTname = finder.castView(view, R.id.ll_tname, "field 'llTname'");
    view = finder.findRequiredView(source, R.id.tv_title_st, "field 'tvTitleSt'");
    target.tvTitleSt = finder.castView(view, R.id.tv_title_st, "field 'tvTitleSt'");
    view = finder.findRequiredView(source, R.id.iv_first_country, "field 'ivFirstCountry'");
    target.ivFirstCountry = finder.castView(view, R.id.iv_first_country, "field 'ivFirstCountry'");
    view = finder.findRequiredView(source, R.id.iv_second_country, "field 'ivSecondCountry'");
    target.ivSecondCountry = finder.castView(view, R.id.iv_second_country, "field 'ivSecondCountry'");
    view = finder.findRequiredView(source, R.id.ll_mbj, "field 'llMbj'");
    target.llMbj = finder.castView(view, R.id.ll_mbj, "field 'llMbj'");
    // Field names follow the ids as they stand. For this id, the field keeps the whole id text in
    // camel case.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'");
    target.idStickynavlayoutTopview = finder.castView(view, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'");
    view = finder.findRequiredView(source, R.id.tv_pl, "field 'tvPl'");
    target.tvPl = finder.castView(view, R.id.tv_pl, "field 'tvPl'");
    view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'");
    target.tvLikeNum = finder.castView(view, R.id.tv_like_num, "field 'tvLikeNum'");
    view = finder.findRequiredView(source, R.id.rv_pl, "field 'rvPl'");
    target.rvPl = finder.castView(view, R.id.rv_pl, "field 'rvPl'");
    // Some fields keep the id's snake_case spelling, as rl_gz does here. The description string
    // copies that spelling so errors match the real field name.
    view = finder.findRequiredView(source, R.id.rl_gz, "field 'rl_gz'");
    target.rl_gz = finder.castView(view, R.id.rl_gz, "field 'rl_gz'");
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan'");
    target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
    view = finder.findRequiredView(source, R.id.tv_zan_size, "field 'tvZanSize'");
    target.tvZanSize = finder.castView(view, R.id.tv_zan_size, "field 'tvZanSize'");
    view = finder.findRequiredView(source, R.id.rv_zan, "field 'rvZan'");
    target.rvZan = finder.castView(view, R.id.rv_zan, "field 'rvZan'");
    // tvDs holds the view with id tv_ds. It is a different field from tv_ds further down, which is
    // bound to id tv_mbds.
    view = finder.findRequiredView(source, R.id.tv_ds, "field 'tvDs'");
    target.tvDs = finder.castView(view, R.id.tv_ds, "field 'tvDs'");
    view = finder.findRequiredView(source, R.id.tv_ds_size, "field 'tvDsSize'");
    target.tvDsSize = finder.castView(view, R.id.tv_ds_size, "field 'tvDsSize'");
    view = finder.findRequiredView(source, R.id.rv_ds, "field 'rvDs'");
    target.rvDs = finder.castView(view, R.id.rv_ds, "field 'rvDs'");
    view = finder.findRequiredView(source, R.id.iv_current_indicator, "field 'ivCurrentIndicator'");
    target.ivCurrentIndicator = finder.castView(view, R.id.iv_current_indicator, "field 'ivCurrentIndicator'");
    view = finder.findRequiredView(source, R.id.iv_suo, "field 'iv_suo'");
    target.iv_suo = finder.castView(view, R.id.iv_suo, "field 'iv_suo'");
    view = finder.findRequiredView(source, R.id.iv_mbsuo, "field 'iv_mbsuo'");
    target.iv_mbsuo = finder.castView(view, R.id.iv_mbsuo, "field 'iv_mbsuo'");
    view = finder.findRequiredView(source, R.id.iv_zssuo, "field 'iv_zssuo'");
    target.iv_zssuo = finder.castView(view, R.id.iv_zssuo, "field 'iv_zssuo'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
    target.idStickynavlayoutIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
    // Here the field name does not come from the id. The view with id id_stickynavlayout_viewpager
    // is stored in customViewPager, and errors refer to customViewPager.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'customViewPager'");
    target.customViewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'customViewPager'");
    view = finder.findRequiredView(source, R.id.ll_praise, "field 'llPraise'");
    target.llPraise = finder.castView(view, R.id.ll_praise, "field 'llPraise'");
    view = finder.findRequiredView(source, R.id.ll_ds, "field 'llDs'");
    target.llDs = finder.castView(view, R.id.ll_ds, "field 'llDs'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // ll_bottoms and llBottom above are separate fields bound to separate ids, ll_bottoms and
    // ll_bottom. A rename must keep both pairs apart.
    view = finder.findRequiredView(source, R.id.ll_bottoms, "field 'll_bottoms'");
    target.ll_bottoms = finder.castView(view, R.id.ll_bottoms, "field 'll_bottoms'");
    view = finder.findRequiredView(source, R.id.ll_mbds, "field 'll_mbds'");
    target.ll_mbds = finder.castView(view, R.id.ll_mbds, "field 'll_mbds'");
    view = finder.findRequiredView(source, R.id.ll_zds, "field 'll_zds'");
    target.ll_zds = finder.castView(view, R.id.ll_zds, "field 'll_zds'");
    view = finder.findRequiredView(source, R.id.tv_fufei, "field 'tvFufei'");
    target.tvFufei = finder.castView(view, R.id.tv_fufei, "field 'tvFufei'");
    view = finder.findRequiredView(source, R.id.tv_dj, "field 'tv_dj'");
    target.tv_dj = finder.castView(view, R.id.tv_dj, "field 'tv_dj'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    // tv_tile is a third title-like field, separate from tvTitle and tvTitleSt, and it has its own
    // id tv_tile.
    view = finder.findRequiredView(source, R.id.tv_tile, "field 'tv_tile'");
    target.tv_tile = finder.castView(view, R.id.tv_tile, "field 'tv_tile'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    view = finder.findRequiredView(source, R.id.tv_rsj, "field 'tv_rsj'");
    target.tv_rsj = finder.castView(view, R.id.tv_rsj, "field 'tv_rsj'");
    view = finder.findRequiredView(source, R.id.tv_mbj, "field 'tv_mbj'");
    target.tv_mbj = finder.castView(view, R.id.tv_mbj, "field 'tv_mbj'");
    // Despite its name, tv_ds receives the view with id tv_mbds, and its error text says tv_ds.
    // Changing either the id or the field means updating both arguments on both lines.
    view = finder.findRequiredView(source, R.id.tv_mbds, "field 'tv_ds'");
    target.tv_ds = finder.castView(view, R.id.tv_mbds, "field 'tv_ds'");
    view = finder.findRequiredView(source, R.id.tv_zcj, "field 'tv_zcj'");
    target.tv_zcj = finder.castView(view, R.id.tv_zcj, "field 'tv_zcj'");
    view = finder.findRequiredView(source, R.id.tv_zcjds, "field 'tv_zcjds'");
    target.tv_zcjds = finder.castView(view, R.id.tv_zcjds, "field 'tv_zcjds'");
    view = finder.findRequiredView(source, R.id.tv_taday, "field 'tv_taday'");
    target.tv_taday = finder.castView(view, R.id.tv_taday, "field 'tv_taday'");
    view = finder.findRequiredView(source, R.id.tv_die, "field 'tv_die'");
    target.tv_die = finder.castView(view, R.id.tv_die, "field 'tv_die'");
    view = finder.findRequiredView(source, R.id.tv_xp, "field 'tv_xp'");
    target.tv_xp = finder.castView(view, R.id.tv_xp, "field 'tv_xp'");
    view = finder.findRequiredView(source, R.id.tv_issuccess, "field 'tv_issuccess'");
    target.tv_issuccess = finder.castView(view, R.id.tv_issuccess, "field 'tv_issuccess'");
    view = finder.findRequiredView(source, R.id.tv_mbjcontent, "field 'tv_mbjcontent'");
    target.tv_mbjcontent = finder.castView(view, R.id.tv_mbjcontent, "field 'tv_mbjcontent'");
    view = finder.findRequiredView(source, R.id.tv_ds_left, "field 'tv_ds_left'");
    target.tv_ds_left = finder.castView(view, R.id.tv_ds_left, "field 'tv_ds_left'");
    view = finder.findRequiredView(source, R.id.tv_ds_right, "field 'tv_ds_right'");
    target.tv_ds_right = finder.castView(view, R.id.tv_ds_right, "field 'tv_ds_right'");
    view = finder.findRequiredView(source, R.id.tv_zcjcontent, "field 'tv_zcjcontent'");
    target.tv_zcjcontent = finder.castView(view, R.id.tv_zcjcontent, "field 'tv_zcjcontent'");
    view = finder.findRequiredView(source, R.id.tv_zds_left, "field 'tv_zds_left'");
    target.tv_zds_left = finder.castView(view, R.id.tv_zds_left, "field 'tv_zds_left'");
    view = finder.findRequiredView(source, R.id.tv_zds_right, "field 'tv_zds_right'");
    target.tv_zds_right = finder.castView(view, R.id.tv_zds_right, "field 'tv_zds_right'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    // iv_dj and tv_dj above are bound to different ids, iv_dj and tv_dj. One name differs from the
    // other only by its prefix.
    view = finder.findRequiredView(source, R.id.iv_dj, "field 'iv_dj'");
    target.iv_dj = finder.castView(view, R.id.iv_dj, "field 'iv_dj'");
    view = finder.findRequiredView(source, R.id.tv_zz, "field 'tv_zz'");
    target.tv_zz = finder.castView(view, R.id.tv_zz, "field 'tv_zz'");
    view = finder.findRequiredView(source, R.id.tv_fx, "field 'tv_fx'");
    target.tv_fx = finder.castView(view, R.id.tv_fx, "field 'tv_fx'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'iv_praise'");
    target.iv_praise = finder.castView(view, R.id.iv_praise, "field 'iv_praise'");
    view = finder.findRequiredView(source, R.id.iv_adv, "field 'iv_adv'");
    target.iv_adv = finder.castView(view, R.id.iv_adv, "field 'iv_adv'");
    view = finder.findRequiredView(source, R.id.tv_praise_size, "field 'tv_praise_size'");
    target.tv_praise_size = finder.castView(view, R.id.tv_praise_size, "field 'tv_praise_size'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    // Last binding. When the method returns without throwing, all 65 fields hold views found in
    // source.
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rl_money'");
    target.rl_money = finder.castView(view, R.id.rl_money, "field 'rl_money'");
  }

  /**
   * Clears every field that bind assigned, in the same order. After this runs, code that still
   * touches these fields gets null, so any callback running later must not rely on them. There is
   * no check that bind ran first, and calling it twice only writes null again.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.topHead = null;
    target.civUser = null;
    target.tvNames = null;
    target.flMc = null;
    target.llTname = null;
    target.tvTitleSt = null;
    target.ivFirstCountry = null;
    target.ivSecondCountry = null;
    target.llMbj = null;
    target.idStickynavlayoutTopview = null;
    target.tvPl = null;
    target.tvLikeNum = null;
    target.rvPl = null;
    target.rl_gz = null;
    target.tvZan = null;
    target.tvZanSize = null;
    target.rvZan = null;
    // tvDs is the field bound to id tv_ds. Do not confuse it with tv_ds, which is cleared further
    // down.
    target.tvDs = null;
    target.tvDsSize = null;
    target.rvDs = null;
    target.ivCurrentIndicator = null;
    target.iv_suo = null;
    target.iv_mbsuo = null;
    target.iv_zssuo = null;
    target.idStickynavlayoutIndicator = null;
    target.customViewPager = null;
    target.llPraise = null;
    target.llDs = null;
    target.llComment = null;
    target.llMore = null;
    target.llBottom = null;
    target.ll_bottoms = null;
    target.ll_mbds = null;
    target.ll_zds = null;
    target.tvFufei = null;
    target.tv_dj = null;
    target.tvData = null;
    target.tv_tile = null;
    target.tv_summary = null;
    target.tv_rsj = null;
    target.tv_mbj = null;
    // This tv_ds is the field that held the tv_mbds view. Nulling it here mirrors the assignment
    // made under that id in bind.
    target.tv_ds = null;
    target.tv_zcj = null;
    target.tv_zcjds = null;
    target.tv_taday = null;
    target.tv_die = null;
    target.tv_xp = null;
    target.tv_issuccess = null;
    target.tv_mbjcontent = null;
    target.tv_ds_left = null;
    target.tv_ds_right = null;
    target.tv_zcjcontent = null;
    target.tv_zds_left = null;
    target.tv_zds_right = null;
    target.iv_img = null;
    target.iv_dj = null;
    target.tv_zz = null;
    target.tv_fx = null;
    target.iv_add = null;
    target.iv_praise = null;
    target.iv_adv = null;
    target.tv_praise_size = null;
    target.tv_money = null;
    // The last field cleared matches the last one bound, so the two lists stay aligned one for
    // one.
    target.rl_money = null;
  }
}
