/*
 * Attaches AlertSetActivity's title, its three tab buttons, the pager and the top layout. bind
 * finds each id in source, casts the view to the field's declared type and assigns it. unbind sets
 * the same six fields back to null.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CustomViewPager;

public class AlertSetActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.tool.AlertSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_price_alert, "field 'btnPriceAlert'");
    target.btnPriceAlert = (Button) finder.castView(view, R.id.btn_price_alert, "field 'btnPriceAlert'");
    view = finder.findRequiredView(source, R.id.btn_volatility_alert, "field 'btnVolatilityAlert'");
    target.btnVolatilityAlert = (Button) finder.castView(view, R.id.btn_volatility_alert, "field 'btnVolatilityAlert'");
    view = finder.findRequiredView(source, R.id.btn_my_alert, "field 'btnMyAlert'");
    target.btnMyAlert = (Button) finder.castView(view, R.id.btn_my_alert, "field 'btnMyAlert'");
    // The id mPager feeds the field customViewPager, and ll_top_layout feeds topLayout. A rename
    // in either the layout or the activity must be mirrored here, or the required lookup fails at
    // bind time.
    view = finder.findRequiredView(source, R.id.mPager, "field 'customViewPager'");
    target.customViewPager = (CustomViewPager) finder.castView(view, R.id.mPager, "field 'customViewPager'");
    view = finder.findRequiredView(source, R.id.ll_top_layout, "field 'topLayout'");
    target.topLayout = (LinearLayout) finder.castView(view, R.id.ll_top_layout, "field 'topLayout'");
  }

  /**
   * Dropping every reference lets the activity's views be released. The fields are null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnPriceAlert = null;
    target.btnVolatilityAlert = null;
    target.btnMyAlert = null;
    target.customViewPager = null;
    target.topLayout = null;
  }
}
