/*
 * Binds six views of a DaShangActivity layout to the activity's fields by resource id, and clears
 * those same six fields again on unbind.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class DaShangActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.DaShangActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description if the id is
   * absent from source. castView then casts the view to the field's declared type, so a layout
   * missing any of these six ids, or with a view of the wrong type, stops binding.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_number, "field 'gv_number'");
    target.gv_number = finder.castView(view, R.id.gv_number, "field 'gv_number'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sum_money, "field 'tv_sum_money'");
    target.tv_sum_money = finder.castView(view, R.id.tv_sum_money, "field 'tv_sum_money'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'");
    target.tv_pay_money = finder.castView(view, R.id.tv_pay_money, "field 'tv_pay_money'");
    view = finder.findRequiredView(source, R.id.tv_gmjb, "field 'tv_gmjb'");
    target.tv_gmjb = finder.castView(view, R.id.tv_gmjb, "field 'tv_gmjb'");
    view = finder.findRequiredView(source, R.id.tv_zf, "field 'tv_zf'");
    target.tv_zf = finder.castView(view, R.id.tv_zf, "field 'tv_zf'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.gv_number = null;
    target.tvTitle = null;
    target.tv_sum_money = null;
    target.tv_pay_money = null;
    target.tv_gmjb = null;
    target.tv_zf = null;
  }
}
