/*
 * Binds three required views from the source onto TrendFragment: the list with id
 * id_stickynavlayout_innerscrollview as lvTrend, rv_trend_empty as rvTrendEmpty and btn_publish as
 * btnPublish, each looked up and then cast to the field's type. Unbind sets all three fields to
 * null so the fragment stops referencing the views.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class TrendFragment$$ViewBinder<T extends TrendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'lvTrend'");
    target.lvTrend = (ListView) finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'lvTrend'");
    view = finder.findRequiredView(source, R.id.rv_trend_empty, "field 'rvTrendEmpty'");
    target.rvTrendEmpty = (RelativeLayout) finder.castView(view, R.id.rv_trend_empty, "field 'rvTrendEmpty'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish'");
    target.btnPublish = (Button) finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
  }

  @Override public void unbind(T target) {
    target.lvTrend = null;
    target.rvTrendEmpty = null;
    target.btnPublish = null;
  }
}
