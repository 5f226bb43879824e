/*
 * Binds the four view fields of SettingListActivity from the layout and releases them again. bind
 * looks up each id with findRequiredView, which uses the quoted field description when it reports
 * a missing view, then casts the view into the field. unbind sets the same four fields back to
 * null, so they must not be used after unbinding until bind runs again.
 */
package net.lannevio.marketwatch.app.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CustomScrollListView;

public class SettingListActivity$$ViewBinder<T extends SettingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_choise_set, "field 'lvChoiseSet'");
    target.lvChoiseSet = finder.castView(view, R.id.lv_choise_set, "field 'lvChoiseSet'");
    view = finder.findRequiredView(source, R.id.lv_declare_set, "field 'lvDeclareSet'");
    target.lvDeclareSet = finder.castView(view, R.id.lv_declare_set, "field 'lvDeclareSet'");
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvChoiseSet = null;
    target.lvDeclareSet = null;
    target.btnExit = null;
  }
}
