/*
 * Binds MyGradeActivity's twenty-nine view fields to views looked up by ID in the given source and
 * releases them again. bind resolves each field as a findRequiredView and castView pair, reusing
 * one local variable. unbind sets the same twenty-nine fields back to null. The activity reaches
 * bind through ButterKnife.bind(this) in onCreate, and after unbind none of these fields refers to
 * a view.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.RoundProgressBar;

public class MyGradeActivity$$ViewBinder<T extends MyGradeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing ID makes findRequiredView fail at once, so every one of these IDs must exist
        // in the my_grade layout the activity inflates.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // rpb_rate is cast to the custom RoundProgressBar, and castView fails if the layout holds
        // a different view class under this ID.
        view = finder.findRequiredView(source, R.id.rpb_rate, "field 'rpbRate'");
        target.rpbRate = (RoundProgressBar) finder.castView(view, R.id.rpb_rate, "field 'rpbRate'");
        view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
        target.tvGrade = (TextView) finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
        view = finder.findRequiredView(source, R.id.tv_grade_msg, "field 'tvGradeMsg'");
        target.tvGradeMsg = (TextView) finder.castView(view, R.id.tv_grade_msg, "field 'tvGradeMsg'");
        // The activity later sets this RatingBar's rating from the parsed rank value.
        view = finder.findRequiredView(source, R.id.rb_grade, "field 'rbGrade'");
        target.rbGrade = (RatingBar) finder.castView(view, R.id.rb_grade, "field 'rbGrade'");
        view = finder.findRequiredView(source, R.id.tv_grade_number, "field 'tvGradeNumber'");
        target.tvGradeNumber = (TextView) finder.castView(view, R.id.tv_grade_number, "field 'tvGradeNumber'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.tv_divider, "field 'tvDivider'");
        target.tvDivider = (TextView) finder.castView(view, R.id.tv_divider, "field 'tvDivider'");
        // rv_grade_top is one of three RelativeLayout sections whose visibility the activity
        // toggles together; the other two are rv_rate and rv_bottom, bound below.
        view = finder.findRequiredView(source, R.id.rv_grade_top, "field 'rvGradeTop'");
        target.rvGradeTop = (RelativeLayout) finder.castView(view, R.id.rv_grade_top, "field 'rvGradeTop'");
        view = finder.findRequiredView(source, R.id.tv_confidence_rate, "field 'tvConfidenceRate'");
        target.tvConfidenceRate = (TextView) finder.castView(view, R.id.tv_confidence_rate, "field 'tvConfidenceRate'");
        // Three rows of text, progress bar and text follow: tvSmallTest with pbSmallTest and
        // tvSmallRate, tvBuyIn with pbBigBuyin and tvBigBuyRate, and tvInMarket with pbInMarket
        // and tvInMarketRate. The activity sets each bar from a parsed percentage.
        view = finder.findRequiredView(source, R.id.tv_small_test, "field 'tvSmallTest'");
        target.tvSmallTest = (TextView) finder.castView(view, R.id.tv_small_test, "field 'tvSmallTest'");
        view = finder.findRequiredView(source, R.id.pb_small_test, "field 'pbSmallTest'");
        target.pbSmallTest = (ProgressBar) finder.castView(view, R.id.pb_small_test, "field 'pbSmallTest'");
        view = finder.findRequiredView(source, R.id.tv_small_rate, "field 'tvSmallRate'");
        target.tvSmallRate = (TextView) finder.castView(view, R.id.tv_small_rate, "field 'tvSmallRate'");
        view = finder.findRequiredView(source, R.id.tv_buy_in, "field 'tvBuyIn'");
        target.tvBuyIn = (TextView) finder.castView(view, R.id.tv_buy_in, "field 'tvBuyIn'");
        view = finder.findRequiredView(source, R.id.pb_big_buyin, "field 'pbBigBuyin'");
        target.pbBigBuyin = (ProgressBar) finder.castView(view, R.id.pb_big_buyin, "field 'pbBigBuyin'");
        view = finder.findRequiredView(source, R.id.tv_big_buy_rate, "field 'tvBigBuyRate'");
        target.tvBigBuyRate = (TextView) finder.castView(view, R.id.tv_big_buy_rate, "field 'tvBigBuyRate'");
        view = finder.findRequiredView(source, R.id.tv_in_market, "field 'tvInMarket'");
        target.tvInMarket = (TextView) finder.castView(view, R.id.tv_in_market, "field 'tvInMarket'");
        view = finder.findRequiredView(source, R.id.pb_in_market, "field 'pbInMarket'");
        target.pbInMarket = (ProgressBar) finder.castView(view, R.id.pb_in_market, "field 'pbInMarket'");
        view = finder.findRequiredView(source, R.id.tv_in_market_rate, "field 'tvInMarketRate'");
        target.tvInMarketRate = (TextView) finder.castView(view, R.id.tv_in_market_rate, "field 'tvInMarketRate'");
        view = finder.findRequiredView(source, R.id.rv_rate, "field 'rvRate'");
        target.rvRate = (RelativeLayout) finder.castView(view, R.id.rv_rate, "field 'rvRate'");
        view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
        target.tvRate = (TextView) finder.castView(view, R.id.tv_rate, "field 'tvRate'");
        // Success and fail each pair an ImageView with a TextView, and the activity's bindData
        // writes only to the TextViews.
        view = finder.findRequiredView(source, R.id.iv_success, "field 'ivSuccess'");
        target.ivSuccess = (ImageView) finder.castView(view, R.id.iv_success, "field 'ivSuccess'");
        view = finder.findRequiredView(source, R.id.tv_success, "field 'tvSuccess'");
        target.tvSuccess = (TextView) finder.castView(view, R.id.tv_success, "field 'tvSuccess'");
        view = finder.findRequiredView(source, R.id.iv_fail, "field 'ivFail'");
        target.ivFail = (ImageView) finder.castView(view, R.id.iv_fail, "field 'ivFail'");
        view = finder.findRequiredView(source, R.id.tv_fail, "field 'tvFail'");
        target.tvFail = (TextView) finder.castView(view, R.id.tv_fail, "field 'tvFail'");
        // The last three TextViews receive the view count and the success and fail counts as
        // strings taken from the grade entity.
        view = finder.findRequiredView(source, R.id.tv_publish_view_count, "field 'tvPublishViewCount'");
        target.tvPublishViewCount = (TextView) finder.castView(view, R.id.tv_publish_view_count, "field 'tvPublishViewCount'");
        view = finder.findRequiredView(source, R.id.tv_success_forecast, "field 'tvSuccessForecast'");
        target.tvSuccessForecast = (TextView) finder.castView(view, R.id.tv_success_forecast, "field 'tvSuccessForecast'");
        view = finder.findRequiredView(source, R.id.tv_fail_forecast, "field 'tvFailForecast'");
        target.tvFailForecast = (TextView) finder.castView(view, R.id.tv_fail_forecast, "field 'tvFailForecast'");
        view = finder.findRequiredView(source, R.id.rv_bottom, "field 'rvBottom'");
        target.rvBottom = (RelativeLayout) finder.castView(view, R.id.rv_bottom, "field 'rvBottom'");
    }

    /**
     * Mirrors bind field for field, so when a view is added or removed both lists must change
     * together, or a reference will outlive the binding.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.rpbRate = null;
        target.tvGrade = null;
        target.tvGradeMsg = null;
        target.rbGrade = null;
        target.tvGradeNumber = null;
        target.tvScore = null;
        target.tvDivider = null;
        target.rvGradeTop = null;
        target.tvConfidenceRate = null;
        target.tvSmallTest = null;
        target.pbSmallTest = null;
        target.tvSmallRate = null;
        target.tvBuyIn = null;
        target.pbBigBuyin = null;
        target.tvBigBuyRate = null;
        target.tvInMarket = null;
        target.pbInMarket = null;
        target.tvInMarketRate = null;
        target.rvRate = null;
        target.tvRate = null;
        target.ivSuccess = null;
        target.tvSuccess = null;
        target.ivFail = null;
        target.tvFail = null;
        target.tvPublishViewCount = null;
        target.tvSuccessForecast = null;
        target.tvFailForecast = null;
        target.rvBottom = null;
    }
}
