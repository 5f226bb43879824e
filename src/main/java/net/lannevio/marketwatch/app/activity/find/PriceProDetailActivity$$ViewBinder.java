/*
 * Binds PriceProDetailActivity's view fields to its layout and releases them again. bind looks up
 * each id in source through the finder and stores the view, cast to the field's declared type, in
 * the matching field of target. unbind sets the same fields back to null. Both methods cover the
 * same fields, so a field added to one must be added to the other. Every lookup is required, so
 * bind can only run once the activity's layout has been set.
 */
package net.lannevio.marketwatch.app.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannevio.chart.library.MfChartView;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CustomViewPager;
import net.lannevio.marketwatch.app.view.MySwipeRefreshLayout;
import net.lannevio.marketwatch.app.view.OldStickyNavLayout;

/**
 * The type parameter lets this binder serve PriceProDetailActivity and any subclass of it. It
 * writes the target's package-private fields directly, so it must stay in the same package as the
 * activity.
 */
public class PriceProDetailActivity$$ViewBinder<T extends PriceProDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an exception carrying the quoted field description when an id is
     * missing from source. castView does the same when the view it finds is not of the field's
     * type. A layout change therefore fails at bind time, not later as a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup. Each value is used by the castView
        // call right after it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_change_price, "field 'tvChangePrice'");
        target.tvChangePrice = finder.castView(view, R.id.tv_change_price, "field 'tvChangePrice'");
        view = finder.findRequiredView(source, R.id.tv_change_percent, "field 'tvChangePercent'");
        target.tvChangePercent = finder.castView(view, R.id.tv_change_percent, "field 'tvChangePercent'");
        view = finder.findRequiredView(source, R.id.tv_high, "field 'tvHigh'");
        target.tvHigh = finder.castView(view, R.id.tv_high, "field 'tvHigh'");
        view = finder.findRequiredView(source, R.id.tv_low, "field 'tvLow'");
        target.tvLow = finder.castView(view, R.id.tv_low, "field 'tvLow'");
        view = finder.findRequiredView(source, R.id.tv_today_open_price_value, "field 'tvTodayOpenPriceValue'");
        target.tvTodayOpenPriceValue = finder.castView(view, R.id.tv_today_open_price_value, "field 'tvTodayOpenPriceValue'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.tv_yestaday_price_value, "field 'tvYestadayPriceValue'");
        target.tvYestadayPriceValue = finder.castView(view, R.id.tv_yestaday_price_value, "field 'tvYestadayPriceValue'");
        // The chart view is looked up even when the activity later hides the chart, so the layout
        // must always contain R.id.chartView. The activity's ChartControllerBuilder is built with
        // the same id.
        view = finder.findRequiredView(source, R.id.chartView, "field 'mfChartView'");
        target.mfChartView = finder.castView(view, R.id.chartView, "field 'mfChartView'");
        view = finder.findRequiredView(source, R.id.pb_load, "field 'pbLoad'");
        target.pbLoad = finder.castView(view, R.id.pb_load, "field 'pbLoad'");
        view = finder.findRequiredView(source, R.id.tv_view_point, "field 'tvViewPoint'");
        target.tvViewPoint = finder.castView(view, R.id.tv_view_point, "field 'tvViewPoint'");
        view = finder.findRequiredView(source, R.id.tv_trend, "field 'tvTrend'");
        target.tvTrend = finder.castView(view, R.id.tv_trend, "field 'tvTrend'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
        view = finder.findRequiredView(source, R.id.tv_sellPrice, "field 'tvSellPrice'");
        target.tvSellPrice = finder.castView(view, R.id.tv_sellPrice, "field 'tvSellPrice'");
        view = finder.findRequiredView(source, R.id.tv_buyPrice, "field 'tvBuyPrice'");
        target.tvBuyPrice = finder.castView(view, R.id.tv_buyPrice, "field 'tvBuyPrice'");
        view = finder.findRequiredView(source, R.id.tv_high_price, "field 'tvHighPrice'");
        target.tvHighPrice = finder.castView(view, R.id.tv_high_price, "field 'tvHighPrice'");
        view = finder.findRequiredView(source, R.id.tv_low_price, "field 'tvLowPrice'");
        target.tvLowPrice = finder.castView(view, R.id.tv_low_price, "field 'tvLowPrice'");
        view = finder.findRequiredView(source, R.id.tv_strategic, "field 'tvStrategic'");
        target.tvStrategic = finder.castView(view, R.id.tv_strategic, "field 'tvStrategic'");
        view = finder.findRequiredView(source, R.id.iv_cursor, "field 'ivCursor'");
        target.ivCursor = finder.castView(view, R.id.iv_cursor, "field 'ivCursor'");
        view = finder.findRequiredView(source, R.id.rv_publish, "field 'rvPublish'");
        target.rvPublish = finder.castView(view, R.id.rv_publish, "field 'rvPublish'");
        view = finder.findRequiredView(source, R.id.rv_share, "field 'rvShare'");
        target.rvShare = finder.castView(view, R.id.rv_share, "field 'rvShare'");
        // These three containers drive the tab pages, the collapsing header and pull-to-refresh.
        // They are typed as the app's own view classes, so castView fails if the layout puts a
        // plain framework widget under these ids.
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.stickLayout, "field 'stickyNavLayout'");
        target.stickyNavLayout = finder.castView(view, R.id.stickLayout, "field 'stickyNavLayout'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
        view = finder.findRequiredView(source, R.id.ll_alert, "field 'llAlert'");
        target.llAlert = finder.castView(view, R.id.ll_alert, "field 'llAlert'");
        // rv_chart wraps the chart area. The activity's hideChart makes it GONE together with the
        // chart view and the progress bar.
        view = finder.findRequiredView(source, R.id.rv_chart, "field 'rvChart'");
        target.rvChart = finder.castView(view, R.id.rv_chart, "field 'rvChart'");
    }

    /**
     * Only the references are cleared here; listeners the activity attached to these views stay on
     * them. Once this runs, each field below is null, so the activity must not touch its views
     * through them afterwards.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvChangePrice = null;
        target.tvChangePercent = null;
        target.tvHigh = null;
        target.tvLow = null;
        target.tvTodayOpenPriceValue = null;
        target.llBottom = null;
        target.tvYestadayPriceValue = null;
        target.mfChartView = null;
        target.pbLoad = null;
        target.tvViewPoint = null;
        target.tvTrend = null;
        target.tvInfo = null;
        target.tvSellPrice = null;
        target.tvBuyPrice = null;
        target.tvHighPrice = null;
        target.tvLowPrice = null;
        target.tvStrategic = null;
        target.ivCursor = null;
        target.rvPublish = null;
        target.rvShare = null;
        target.mViewPager = null;
        target.stickyNavLayout = null;
        target.swipeLayout = null;
        target.llAlert = null;
        target.rvChart = null;
    }
}
