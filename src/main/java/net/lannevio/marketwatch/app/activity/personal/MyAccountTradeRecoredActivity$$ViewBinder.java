/*
 * Connects MyAccountTradeRecoredActivity's three @Bind fields to views found by ID in the given
 * source, and unbind sets the same three fields back to null. The activity reaches bind through
 * ButterKnife.bind(this) in onCreate.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class MyAccountTradeRecoredActivity$$ViewBinder<T extends MyAccountTradeRecoredActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the ID is absent, and
        // castView fails if the view is not the declared type. So the layout must contain
        // tv_title, lv_trade_recored and tv_category for binding to succeed.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.lv_trade_recored, "field 'lvTradeRecored'");
        target.lvTradeRecored = (XListView) finder.castView(view, R.id.lv_trade_recored, "field 'lvTradeRecored'");
        view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
        target.tvCategory = (TextView) finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.lvTradeRecored = null;
        target.tvCategory = null;
    }
}
