/*
 * Binds the twelve view fields of ShareContactListActivity to their views by resource id and
 * clears them again. bind fills each field in turn from the given source, and unbind sets the same
 * fields to null so the activity stops holding the views.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.huanxin.widget.Sidebar;

public class ShareContactListActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.ShareContactListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * instead of leaving a field null. castView then converts the view to the declared type, such as
   * Sidebar for R.id.sidebar, and the quoted text names the field for the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_set, "field 'btnSet'");
    target.btnSet = (ImageView) finder.castView(view, R.id.btn_set, "field 'btnSet'");
    view = (View) finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
    target.ivSet = (ImageView) finder.castView(view, R.id.iv_set, "field 'ivSet'");
    view = (View) finder.findRequiredView(source, R.id.ll_set, "field 'llSet'");
    target.llSet = (LinearLayout) finder.castView(view, R.id.ll_set, "field 'llSet'");
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (RelativeLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.tv_loaing, "field 'tvLoaing'");
    target.tvLoaing = (TextView) finder.castView(view, R.id.tv_loaing, "field 'tvLoaing'");
    view = (View) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = (LinearLayout) finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    // The id R.id.list feeds the field listView; the id and the field name differ, so renaming
    // either one means updating this pairing.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = (Sidebar) finder.castView(view, R.id.sidebar, "field 'sidebar'");
    view = (View) finder.findRequiredView(source, R.id.floating_header, "field 'floatingHeader'");
    target.floatingHeader = (TextView) finder.castView(view, R.id.floating_header, "field 'floatingHeader'");
    view = (View) finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
    target.rlList = (RelativeLayout) finder.castView(view, R.id.rl_list, "field 'rlList'");
    view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (LinearLayout) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * Nulls exactly the twelve fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSet = null;
    target.ivSet = null;
    target.llSet = null;
    target.titleBar = null;
    target.tvLoaing = null;
    target.llLoading = null;
    target.listView = null;
    target.sidebar = null;
    target.floatingHeader = null;
    target.rlList = null;
    target.progressBar = null;
  }
}
