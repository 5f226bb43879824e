/*
 * Binds and releases the three view fields of CoinExchangeActivity. For each id, bind finds the
 * view in the inflated layout with findRequiredView, and castView then converts it to the field's
 * type. The quoted field name passed to both calls is only used to word the error when a view is
 * missing or has the wrong type.
 */
package net.lannevio.marketwatch.app.activity.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mobeta.android.dslv.DragSortListView;

import net.lannevio.marketwatch.app.R;

public class CoinExchangeActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.tool.CoinExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.dslv_coin, "field 'dslvCoin'");
    target.dslvCoin = finder.castView(view, R.id.dslv_coin, "field 'dslvCoin'");
  }

  /**
   * Sets the same three fields back to null, so the activity keeps no views after it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivMore = null;
    target.dslvCoin = null;
  }
}
