/*
 * Binds the five view fields of SearchObjActivity to their views by resource id and clears them
 * again; bind must run after the layout is set so the lookups can find the views, and unbind drops
 * the references afterwards.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class SearchObjActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.SearchObjActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView looks the view up in source by id, and
   * castView converts it to the field's declared type. The quoted text names the field in any
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = (ImageView) finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = (View) finder.findRequiredView(source, R.id.rv_search, "field 'rvSearch'");
    target.rvSearch = (RelativeLayout) finder.castView(view, R.id.rv_search, "field 'rvSearch'");
    view = (View) finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = (XListView) finder.castView(view, R.id.lv_search, "field 'lvSearch'");
  }

  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.rvSearch = null;
    target.lvSearch = null;
  }
}
