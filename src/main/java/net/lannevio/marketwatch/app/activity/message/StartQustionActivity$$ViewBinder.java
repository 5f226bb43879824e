/*
 * Attaches each widget field of StartQustionActivity to its view in the inflated layout, and
 * detaches it again. ButterKnife.bind(this) in the activity's onCreate reaches bind, which looks
 * up each id through the Finder and casts the view to the field's declared type when that type is
 * narrower than View. unbind sets the same fields back to null, so the two methods must always
 * list the same fields.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

/**
 * T is bounded by the activity type, so the binder writes the activity's package-private fields
 * directly; making any of those fields private would stop this class from compiling.
 */
public class StartQustionActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.StartQustionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the activity as both target and source in this program, after setContentView has
   * inflated the layout that holds every id used below.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each field takes two steps: find the view by id,
    // then store it, cast or not.
    View view;
    // findRequiredView fails at once if the id is absent from the layout; the quoted text names
    // the field in that failure so the missing view can be traced.
    view = finder.findRequiredView(source, R.id.tv_start_title, "field 'tvStartTitle'");
    // castView checks the found view against the field's type (TextView here); a layout that uses
    // a different widget class for this id fails here with the same field description.
    target.tvStartTitle = finder.castView(view, R.id.tv_start_title, "field 'tvStartTitle'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'");
    target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    view = finder.findRequiredView(source, R.id.iv_enter, "field 'ivEnter'");
    target.ivEnter = finder.castView(view, R.id.iv_enter, "field 'ivEnter'");
    view = finder.findRequiredView(source, R.id.tv_userful_time, "field 'tvUserfulTime'");
    target.tvUserfulTime = finder.castView(view, R.id.tv_userful_time, "field 'tvUserfulTime'");
    // base and the other bare View fields are used only for their visibility, so they are assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.base, "field 'base'");
    target.base = view;
    view = finder.findRequiredView(source, R.id.two, "field 'two'");
    target.two = view;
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
    // These five images are the clickable steps of the deadline selector; their order matters only
    // later, when the activity puts them into arrays.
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
    // rvUserfulTime is a RelativeLayout in the layout, and castView enforces that type.
    view = finder.findRequiredView(source, R.id.rv_userful_time, "field 'rvUserfulTime'");
    target.rvUserfulTime = finder.castView(view, R.id.rv_userful_time, "field 'rvUserfulTime'");
    view = finder.findRequiredView(source, R.id.tv_thirty, "field 'tvThirty'");
    target.tvThirty = finder.castView(view, R.id.tv_thirty, "field 'tvThirty'");
    view = finder.findRequiredView(source, R.id.tv_one_hour, "field 'tvOneHour'");
    target.tvOneHour = finder.castView(view, R.id.tv_one_hour, "field 'tvOneHour'");
    view = finder.findRequiredView(source, R.id.tv_four_hour, "field 'tvFourHour'");
    target.tvFourHour = finder.castView(view, R.id.tv_four_hour, "field 'tvFourHour'");
    view = finder.findRequiredView(source, R.id.tv_eight_hour, "field 'tvEightHour'");
    target.tvEightHour = finder.castView(view, R.id.tv_eight_hour, "field 'tvEightHour'");
    view = finder.findRequiredView(source, R.id.tv_one_day, "field 'tvOneDay'");
    target.tvOneDay = finder.castView(view, R.id.tv_one_day, "field 'tvOneDay'");
    view = finder.findRequiredView(source, R.id.tv_xs, "field 'tvXs'");
    target.tvXs = finder.castView(view, R.id.tv_xs, "field 'tvXs'");
    // The _xs group mirrors the deadline group above, one for one, for the reward selector.
    view = finder.findRequiredView(source, R.id.base_xs, "field 'baseXs'");
    target.baseXs = view;
    view = finder.findRequiredView(source, R.id.two_xs, "field 'twoXs'");
    target.twoXs = view;
    view = finder.findRequiredView(source, R.id.five_xs, "field 'fiveXs'");
    target.fiveXs = view;
    view = finder.findRequiredView(source, R.id.thiry_xs, "field 'thiryXs'");
    target.thiryXs = view;
    view = finder.findRequiredView(source, R.id.one_hour_xs, "field 'oneHourXs'");
    target.oneHourXs = view;
    view = finder.findRequiredView(source, R.id.four_hour_xs, "field 'fourHourXs'");
    target.fourHourXs = view;
    view = finder.findRequiredView(source, R.id.one_day_xs, "field 'oneDayXs'");
    target.oneDayXs = view;
    view = finder.findRequiredView(source, R.id.iv_two_xs, "field 'ivTwoXs'");
    target.ivTwoXs = finder.castView(view, R.id.iv_two_xs, "field 'ivTwoXs'");
    view = finder.findRequiredView(source, R.id.iv_five_xs, "field 'ivFiveXs'");
    target.ivFiveXs = finder.castView(view, R.id.iv_five_xs, "field 'ivFiveXs'");
    view = finder.findRequiredView(source, R.id.iv_thirty_xs, "field 'ivThirtyXs'");
    target.ivThirtyXs = finder.castView(view, R.id.iv_thirty_xs, "field 'ivThirtyXs'");
    view = finder.findRequiredView(source, R.id.iv_one_hour_xs, "field 'ivOneHourXs'");
    target.ivOneHourXs = finder.castView(view, R.id.iv_one_hour_xs, "field 'ivOneHourXs'");
    view = finder.findRequiredView(source, R.id.iv_four_hour_xs, "field 'ivFourHourXs'");
    target.ivFourHourXs = finder.castView(view, R.id.iv_four_hour_xs, "field 'ivFourHourXs'");
    view = finder.findRequiredView(source, R.id.rl_xs_sj, "field 'rlXsSj'");
    target.rlXsSj = finder.castView(view, R.id.rl_xs_sj, "field 'rlXsSj'");
    view = finder.findRequiredView(source, R.id.tv_five, "field 'tvFive'");
    target.tvFive = finder.castView(view, R.id.tv_five, "field 'tvFive'");
    view = finder.findRequiredView(source, R.id.tv_ten, "field 'tvTen'");
    target.tvTen = finder.castView(view, R.id.tv_ten, "field 'tvTen'");
    view = finder.findRequiredView(source, R.id.tv_tweenty, "field 'tvTweenty'");
    target.tvTweenty = finder.castView(view, R.id.tv_tweenty, "field 'tvTweenty'");
    view = finder.findRequiredView(source, R.id.tv_fifty, "field 'tvFifty'");
    target.tvFifty = finder.castView(view, R.id.tv_fifty, "field 'tvFifty'");
    view = finder.findRequiredView(source, R.id.tv_yb, "field 'tvYb'");
    target.tvYb = finder.castView(view, R.id.tv_yb, "field 'tvYb'");
    view = finder.findRequiredView(source, R.id.tv_cy, "field 'tvCy'");
    target.tvCy = finder.castView(view, R.id.tv_cy, "field 'tvCy'");
    // The field name keeps its underscores; the description string has to match the field name as
    // written.
    view = finder.findRequiredView(source, R.id.tv_quxiao, "field 'tv_quxiao'");
    target.tv_quxiao = finder.castView(view, R.id.tv_quxiao, "field 'tv_quxiao'");
    // etContent is the question text box that the activity's submit listener reads.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.rl_twdx, "field 'rlTwdx'");
    target.rlTwdx = finder.castView(view, R.id.rl_twdx, "field 'rlTwdx'");
    // The two radio buttons pick the answer visibility that the activity sends with the question.
    view = finder.findRequiredView(source, R.id.rb_bm, "field 'rb_bm'");
    target.rb_bm = finder.castView(view, R.id.rb_bm, "field 'rb_bm'");
    view = finder.findRequiredView(source, R.id.rb_gk, "field 'rb_gk'");
    target.rb_gk = finder.castView(view, R.id.rb_gk, "field 'rb_gk'");
  }

  /**
   * Undoes bind so the activity stops holding views of a layout that is no longer in use.
   */
  @Override
  public void unbind(T target) {
    // Each field bound above is cleared here in the same order; a field added to bind but left out
    // here keeps its old view after unbinding.
    target.tvStartTitle = null;
    target.ivImg = null;
    target.ivDelete = null;
    target.ivCamera = null;
    target.ivEnter = null;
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
    target.tvFourHour = null;
    target.tvEightHour = null;
    target.tvOneDay = null;
    target.tvXs = null;
    target.baseXs = null;
    target.twoXs = null;
    target.fiveXs = null;
    target.thiryXs = null;
    target.oneHourXs = null;
    target.fourHourXs = null;
    target.oneDayXs = null;
    target.ivTwoXs = null;
    target.ivFiveXs = null;
    target.ivThirtyXs = null;
    target.ivOneHourXs = null;
    target.ivFourHourXs = null;
    target.rlXsSj = null;
    target.tvFive = null;
    target.tvTen = null;
    target.tvTweenty = null;
    target.tvFifty = null;
    target.tvYb = null;
    target.tvCy = null;
    target.tv_quxiao = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.rlTwdx = null;
    target.rb_bm = null;
    target.rb_gk = null;
  }
}
