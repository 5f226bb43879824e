/*
 * Wires a BankListActivity to its layout: bind finds the bank list view and the title text by id
 * and casts them into the activity's fields. unbind sets both fields back to null.
 */
package net.lannevio.marketwatch.app.activity.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

// Generated code from Butter Knife. Do not modify!
public class BankListActivity$$ViewBinder<T extends BankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_bank, "field 'lvBank'");
    target.lvBank = finder.castView(view, R.id.lv_bank, "field 'lvBank'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.lvBank = null;
    target.tvTitle = null;
  }
}
