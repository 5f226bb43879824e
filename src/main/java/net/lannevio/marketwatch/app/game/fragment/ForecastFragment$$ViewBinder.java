/*
 * Copies each widget of the forecast screen's inflated layout into the matching field of a
 * ForecastFragment, and clears those fields again. bind walks a fixed list of view ids. For each
 * one it asks the ButterKnife finder for the required view and casts it to the type of the field
 * it fills, and unbind sets the same fields back to null. The fragment's onCreateView triggers
 * bind through ButterKnife.bind, and its onDestroyView triggers unbind through ButterKnife.unbind,
 * so the fields hold views only between those two calls.
 */
package net.lannevio.marketwatch.app.game.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.game.utils.Proportion;
import net.lannevio.marketwatch.app.util.StepsView;

public class ForecastFragment$$ViewBinder<T extends ForecastFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, which is the root view that the fragment's
   * onCreateView has just inflated from its layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. findRequiredView fails with the quoted
    // field description when the id is absent from source. castView then converts the view to the
    // target field's declared type and fails with the same description on a type mismatch.
    View view;
    // Ids are looked up in the same order as the fields are declared in the fragment. A new @Bind
    // field therefore needs a matching find-and-cast pair here and a matching null assignment in
    // unbind.
    view = finder.findRequiredView(source, R.id.btn_add_game, "field 'btnAddGame'");
    target.btnAddGame = finder.castView(view, R.id.btn_add_game, "field 'btnAddGame'");
    view = finder.findRequiredView(source, R.id.iv_forecast_line_one, "field 'ivForecastLineOne'");
    target.ivForecastLineOne = finder.castView(view, R.id.iv_forecast_line_one, "field 'ivForecastLineOne'");
    view = finder.findRequiredView(source, R.id.iv_forecast_img_one, "field 'ivForecastImgOne'");
    target.ivForecastImgOne = finder.castView(view, R.id.iv_forecast_img_one, "field 'ivForecastImgOne'");
    view = finder.findRequiredView(source, R.id.iv_forecast_line_end_one, "field 'ivForecastLineEndOne'");
    target.ivForecastLineEndOne = finder.castView(view, R.id.iv_forecast_line_end_one, "field 'ivForecastLineEndOne'");
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.tv_game_time, "field 'tvGameTime'");
    target.tvGameTime = finder.castView(view, R.id.tv_game_time, "field 'tvGameTime'");
    view = finder.findRequiredView(source, R.id.iv_forecast_line_two, "field 'ivForecastLineTwo'");
    target.ivForecastLineTwo = finder.castView(view, R.id.iv_forecast_line_two, "field 'ivForecastLineTwo'");
    view = finder.findRequiredView(source, R.id.iv_forecast_img_two, "field 'ivForecastImgTwo'");
    target.ivForecastImgTwo = finder.castView(view, R.id.iv_forecast_img_two, "field 'ivForecastImgTwo'");
    view = finder.findRequiredView(source, R.id.iv_forecast_line_end_two, "field 'ivForecastLineEndTwo'");
    target.ivForecastLineEndTwo = finder.castView(view, R.id.iv_forecast_line_end_two, "field 'ivForecastLineEndTwo'");
    view = finder.findRequiredView(source, R.id.tv_game_name_two, "field 'tvGameNameTwo'");
    target.tvGameNameTwo = finder.castView(view, R.id.tv_game_name_two, "field 'tvGameNameTwo'");
    view = finder.findRequiredView(source, R.id.tv_game_time_two, "field 'tvGameTimeTwo'");
    target.tvGameTimeTwo = finder.castView(view, R.id.tv_game_time_two, "field 'tvGameTimeTwo'");
    view = finder.findRequiredView(source, R.id.iv_forecast_line_three, "field 'ivForecastLineThree'");
    target.ivForecastLineThree = finder.castView(view, R.id.iv_forecast_line_three, "field 'ivForecastLineThree'");
    view = finder.findRequiredView(source, R.id.iv_forecast_img_three, "field 'ivForecastImgThree'");
    target.ivForecastImgThree = finder.castView(view, R.id.iv_forecast_img_three, "field 'ivForecastImgThree'");
    view = finder.findRequiredView(source, R.id.iv_forecast_line_end_three, "field 'ivForecastLineEndThree'");
    target.ivForecastLineEndThree = finder.castView(view, R.id.iv_forecast_line_end_three, "field 'ivForecastLineEndThree'");
    view = finder.findRequiredView(source, R.id.tv_game_name_three, "field 'tvGameNameThree'");
    target.tvGameNameThree = finder.castView(view, R.id.tv_game_name_three, "field 'tvGameNameThree'");
    view = finder.findRequiredView(source, R.id.tv_game_time_three, "field 'tvGameTimeThree'");
    target.tvGameTimeThree = finder.castView(view, R.id.tv_game_time_three, "field 'tvGameTimeThree'");
    view = finder.findRequiredView(source, R.id.iv_forecast_line_four, "field 'ivForecastLineFour'");
    target.ivForecastLineFour = finder.castView(view, R.id.iv_forecast_line_four, "field 'ivForecastLineFour'");
    view = finder.findRequiredView(source, R.id.iv_forecast_img_four, "field 'ivForecastImgFour'");
    target.ivForecastImgFour = finder.castView(view, R.id.iv_forecast_img_four, "field 'ivForecastImgFour'");
    view = finder.findRequiredView(source, R.id.iv_forecast_line_end_four, "field 'ivForecastLineEndFour'");
    target.ivForecastLineEndFour = finder.castView(view, R.id.iv_forecast_line_end_four, "field 'ivForecastLineEndFour'");
    view = finder.findRequiredView(source, R.id.tv_game_name_four, "field 'tvGameNameFour'");
    target.tvGameNameFour = finder.castView(view, R.id.tv_game_name_four, "field 'tvGameNameFour'");
    view = finder.findRequiredView(source, R.id.tv_game_time_four, "field 'tvGameTimeFour'");
    target.tvGameTimeFour = finder.castView(view, R.id.tv_game_time_four, "field 'tvGameTimeFour'");
    // This row and the ll_one_level, ll_two_levels and ll_three_levels rows further down are bound
    // as LinearLayout because the fragment attaches click listeners to them that change the game
    // level.
    view = finder.findRequiredView(source, R.id.ll_game_four, "field 'llGameFour'");
    target.llGameFour = finder.castView(view, R.id.ll_game_four, "field 'llGameFour'");
    view = finder.findRequiredView(source, R.id.tv_game_sm, "field 'tvGameSm'");
    target.tvGameSm = finder.castView(view, R.id.tv_game_sm, "field 'tvGameSm'");
    view = finder.findRequiredView(source, R.id.ll_cp, "field 'llCp'");
    target.llCp = finder.castView(view, R.id.ll_cp, "field 'llCp'");
    // Each of the three answer choices is a FrameLayout paired with a border ImageView. The
    // fragment rotates the border of the chosen answer and takes clicks on the frame, so both
    // pieces of every pair must be present.
    view = finder.findRequiredView(source, R.id.iv_neutral_zx_border, "field 'ivNeutralZxBorder'");
    target.ivNeutralZxBorder = finder.castView(view, R.id.iv_neutral_zx_border, "field 'ivNeutralZxBorder'");
    view = finder.findRequiredView(source, R.id.fl_neutral_zx, "field 'flNeutralZx'");
    target.flNeutralZx = finder.castView(view, R.id.fl_neutral_zx, "field 'flNeutralZx'");
    view = finder.findRequiredView(source, R.id.iv_neutral_pn_border, "field 'ivNeutralPnBorder'");
    target.ivNeutralPnBorder = finder.castView(view, R.id.iv_neutral_pn_border, "field 'ivNeutralPnBorder'");
    view = finder.findRequiredView(source, R.id.fl_neutral_pn, "field 'flNeutralPn'");
    target.flNeutralPn = finder.castView(view, R.id.fl_neutral_pn, "field 'flNeutralPn'");
    view = finder.findRequiredView(source, R.id.iv_neutral_px_border, "field 'ivNeutralPxBorder'");
    target.ivNeutralPxBorder = finder.castView(view, R.id.iv_neutral_px_border, "field 'ivNeutralPxBorder'");
    view = finder.findRequiredView(source, R.id.fl_neutral_px, "field 'flNeutralPx'");
    target.flNeutralPx = finder.castView(view, R.id.fl_neutral_px, "field 'flNeutralPx'");
    view = finder.findRequiredView(source, R.id.ll_yuce_end, "field 'llYuceEnd'");
    target.llYuceEnd = finder.castView(view, R.id.ll_yuce_end, "field 'llYuceEnd'");
    // These ids belong to the waiting panel, which holds the symbol name, the published-time text
    // and the submitted answer image inside its own rotating border.
    view = finder.findRequiredView(source, R.id.tv_game_wait, "field 'tvGameWait'");
    target.tvGameWait = finder.castView(view, R.id.tv_game_wait, "field 'tvGameWait'");
    view = finder.findRequiredView(source, R.id.tv_game_wait_ts, "field 'tvGameWaitTs'");
    target.tvGameWaitTs = finder.castView(view, R.id.tv_game_wait_ts, "field 'tvGameWaitTs'");
    view = finder.findRequiredView(source, R.id.tv_game_wait_name, "field 'tvGameWaitName'");
    target.tvGameWaitName = finder.castView(view, R.id.tv_game_wait_name, "field 'tvGameWaitName'");
    view = finder.findRequiredView(source, R.id.iv_neutral_pn_border_wait, "field 'ivNeutralPnBorderWait'");
    target.ivNeutralPnBorderWait = finder.castView(view, R.id.iv_neutral_pn_border_wait, "field 'ivNeutralPnBorderWait'");
    view = finder.findRequiredView(source, R.id.iv_wait_img, "field 'ivWaitImg'");
    target.ivWaitImg = finder.castView(view, R.id.iv_wait_img, "field 'ivWaitImg'");
    view = finder.findRequiredView(source, R.id.fl_neutral_pn_wait, "field 'flNeutralPnWait'");
    target.flNeutralPnWait = finder.castView(view, R.id.fl_neutral_pn_wait, "field 'flNeutralPnWait'");
    // The description string carries the field name exactly as declared, step_view rather than a
    // camel-case form, so an error message names the field as the fragment spells it.
    view = finder.findRequiredView(source, R.id.step_view, "field 'step_view'");
    target.step_view = finder.castView(view, R.id.step_view, "field 'step_view'");
    view = finder.findRequiredView(source, R.id.ll_wait_yuce, "field 'llWaitYuce'");
    target.llWaitYuce = finder.castView(view, R.id.ll_wait_yuce, "field 'llWaitYuce'");
    view = finder.findRequiredView(source, R.id.tv_game_error, "field 'tvGameError'");
    target.tvGameError = finder.castView(view, R.id.tv_game_error, "field 'tvGameError'");
    view = finder.findRequiredView(source, R.id.tv_pot_ts, "field 'tvPotTs'");
    target.tvPotTs = finder.castView(view, R.id.tv_pot_ts, "field 'tvPotTs'");
    // castView infers its result from the field type, so the view with this id must be the custom
    // Proportion widget rather than a plain TextView despite the tv prefix. A layout that declared
    // a TextView here would fail at bind time.
    view = finder.findRequiredView(source, R.id.tv_proportion, "field 'tvProportion'");
    target.tvProportion = finder.castView(view, R.id.tv_proportion, "field 'tvProportion'");
    view = finder.findRequiredView(source, R.id.tv_cp_name, "field 'tvCpName'");
    target.tvCpName = finder.castView(view, R.id.tv_cp_name, "field 'tvCpName'");
    view = finder.findRequiredView(source, R.id.btn_mt_yc, "field 'btnMtYc'");
    target.btnMtYc = finder.castView(view, R.id.btn_mt_yc, "field 'btnMtYc'");
    view = finder.findRequiredView(source, R.id.btn_game_update, "field 'btnGameUpdate'");
    target.btnGameUpdate = finder.castView(view, R.id.btn_game_update, "field 'btnGameUpdate'");
    view = finder.findRequiredView(source, R.id.ll_two_levels, "field 'llTwoLevels'");
    target.llTwoLevels = finder.castView(view, R.id.ll_two_levels, "field 'llTwoLevels'");
    view = finder.findRequiredView(source, R.id.ll_three_levels, "field 'llThreeLevels'");
    target.llThreeLevels = finder.castView(view, R.id.ll_three_levels, "field 'llThreeLevels'");
    view = finder.findRequiredView(source, R.id.ll_one_level, "field 'llOneLevel'");
    target.llOneLevel = finder.castView(view, R.id.ll_one_level, "field 'llOneLevel'");
    view = finder.findRequiredView(source, R.id.ll_error_yuce, "field 'llErrorYuce'");
    target.llErrorYuce = finder.castView(view, R.id.ll_error_yuce, "field 'llErrorYuce'");
    view = finder.findRequiredView(source, R.id.ll_bl_ts, "field 'llBlTs'");
    target.llBlTs = finder.castView(view, R.id.ll_bl_ts, "field 'llBlTs'");
    // The last binding is the image whose drawable the fragment starts as a frame animation when
    // the error panel is visible. It is required like every other id, even though it only shows in
    // that state.
    view = finder.findRequiredView(source, R.id.iv_anim_enter, "field 'ivAnimEnter'");
    target.ivAnimEnter = finder.castView(view, R.id.iv_anim_enter, "field 'ivAnimEnter'");
  }

  /**
   * Drops every reference taken by bind so the fragment does not keep views of a destroyed layout.
   * After this call, any access to these fields from the fragment sees null.
   */
  @Override
  public void unbind(T target) {
    // The null assignments mirror the bind list one for one. A field added to bind but missed here
    // would keep its stale view after the layout is torn down.
    target.btnAddGame = null;
    target.ivForecastLineOne = null;
    target.ivForecastImgOne = null;
    target.ivForecastLineEndOne = null;
    target.tvGameName = null;
    target.tvGameTime = null;
    target.ivForecastLineTwo = null;
    target.ivForecastImgTwo = null;
    target.ivForecastLineEndTwo = null;
    target.tvGameNameTwo = null;
    target.tvGameTimeTwo = null;
    target.ivForecastLineThree = null;
    target.ivForecastImgThree = null;
    target.ivForecastLineEndThree = null;
    target.tvGameNameThree = null;
    target.tvGameTimeThree = null;
    target.ivForecastLineFour = null;
    target.ivForecastImgFour = null;
    target.ivForecastLineEndFour = null;
    target.tvGameNameFour = null;
    target.tvGameTimeFour = null;
    target.llGameFour = null;
    target.tvGameSm = null;
    target.llCp = null;
    target.ivNeutralZxBorder = null;
    target.flNeutralZx = null;
    target.ivNeutralPnBorder = null;
    target.flNeutralPn = null;
    target.ivNeutralPxBorder = null;
    target.flNeutralPx = null;
    target.llYuceEnd = null;
    target.tvGameWait = null;
    target.tvGameWaitTs = null;
    target.tvGameWaitName = null;
    target.ivNeutralPnBorderWait = null;
    target.ivWaitImg = null;
    target.flNeutralPnWait = null;
    target.step_view = null;
    target.llWaitYuce = null;
    target.tvGameError = null;
    target.tvPotTs = null;
    target.tvProportion = null;
    target.tvCpName = null;
    target.btnMtYc = null;
    target.btnGameUpdate = null;
    target.llTwoLevels = null;
    target.llThreeLevels = null;
    target.llOneLevel = null;
    target.llErrorYuce = null;
    target.llBlTs = null;
    target.ivAnimEnter = null;
  }
}
