/*
 * Fills the five search-screen view fields of a SearchCombatActivity from the source, looking up
 * each id with the finder and casting it to the field's type, and unbind nulls the same five
 * fields. Every lookup is required, so a layout that lacks one of these ids, or holds one of the
 * wrong type, fails at bind with an error naming the quoted field.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class SearchCombatActivity$$ViewBinder<T extends SearchCombatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.rv_search, "field 'rvSearch'");
    target.rvSearch = finder.castView(view, R.id.rv_search, "field 'rvSearch'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
  }

  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.rvSearch = null;
    target.lvSearch = null;
  }
}
