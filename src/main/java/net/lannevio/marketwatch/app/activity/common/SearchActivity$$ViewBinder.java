/*
 * Looks up each view of SearchActivity's search screen by resource id in the given source and
 * assigns it, cast to the field's declared type, to the matching field of SearchActivity; unbind
 * later sets the same 37 fields back to null. The fields are written directly, so each one must
 * stay non-private and keep its declared type, and each id must exist in the layout the activity
 * has set.
 */
package net.lannevio.marketwatch.app.activity.common;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

/**
 * The type parameter allows any SearchActivity subclass as target, so a subclass inherits these
 * bindings without needing a binder of its own.
 */
public class SearchActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.common.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then cast with castView; in ButterKnife, a
   * missing id or a view of the wrong class fails here with an error that quotes the field
   * description string, rather than later as a null or a bad cast inside the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of calls below overwrites it before the next
    // field is assigned.
    View view;
    // The third argument only names the field in error messages, so renaming a field in the
    // activity without changing it here leaves misleading failure text but still binds.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.slv_user, "field 'slvUser'");
    target.slvUser = finder.castView(view, R.id.slv_user, "field 'slvUser'");
    view = finder.findRequiredView(source, R.id.tv_more_user, "field 'tvMoreUser'");
    target.tvMoreUser = finder.castView(view, R.id.tv_more_user, "field 'tvMoreUser'");
    view = finder.findRequiredView(source, R.id.tv_view_point, "field 'tvViewPoint'");
    target.tvViewPoint = finder.castView(view, R.id.tv_view_point, "field 'tvViewPoint'");
    view = finder.findRequiredView(source, R.id.slv_view_point, "field 'slvViewPoint'");
    target.slvViewPoint = finder.castView(view, R.id.slv_view_point, "field 'slvViewPoint'");
    view = finder.findRequiredView(source, R.id.tv_more_view_point, "field 'tvMoreViewPoint'");
    target.tvMoreViewPoint = finder.castView(view, R.id.tv_more_view_point, "field 'tvMoreViewPoint'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.slv_info, "field 'slvInfo'");
    target.slvInfo = finder.castView(view, R.id.slv_info, "field 'slvInfo'");
    // Resource ids and field names are used exactly as declared in R and in SearchActivity;
    // changing the spelling on one side alone breaks compilation here.
    view = finder.findRequiredView(source, R.id.slv_stategy, "field 'slvStategy'");
    target.slvStategy = finder.castView(view, R.id.slv_stategy, "field 'slvStategy'");
    view = finder.findRequiredView(source, R.id.slv_pager, "field 'slvPager'");
    target.slvPager = finder.castView(view, R.id.slv_pager, "field 'slvPager'");
    view = finder.findRequiredView(source, R.id.slv_question, "field 'slvQuestion'");
    target.slvQuestion = finder.castView(view, R.id.slv_question, "field 'slvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_more_info, "field 'tvMoreInfo'");
    target.tvMoreInfo = finder.castView(view, R.id.tv_more_info, "field 'tvMoreInfo'");
    view = finder.findRequiredView(source, R.id.tv_more_stategy, "field 'tvMoreStategy'");
    target.tvMoreStategy = finder.castView(view, R.id.tv_more_stategy, "field 'tvMoreStategy'");
    view = finder.findRequiredView(source, R.id.tv_more_pager, "field 'tvMorePager'");
    target.tvMorePager = finder.castView(view, R.id.tv_more_pager, "field 'tvMorePager'");
    view = finder.findRequiredView(source, R.id.tv_more_question, "field 'tvMoreQuestion'");
    target.tvMoreQuestion = finder.castView(view, R.id.tv_more_question, "field 'tvMoreQuestion'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.slv_price, "field 'slvPrice'");
    target.slvPrice = finder.castView(view, R.id.slv_price, "field 'slvPrice'");
    view = finder.findRequiredView(source, R.id.tv_more_price, "field 'tvMorePrice'");
    target.tvMorePrice = finder.castView(view, R.id.tv_more_price, "field 'tvMorePrice'");
    view = finder.findRequiredView(source, R.id.li_pager, "field 'liPager'");
    target.liPager = finder.castView(view, R.id.li_pager, "field 'liPager'");
    view = finder.findRequiredView(source, R.id.li_question, "field 'liQuestion'");
    target.liQuestion = finder.castView(view, R.id.li_question, "field 'liQuestion'");
    view = finder.findRequiredView(source, R.id.li_user, "field 'liUser'");
    target.liUser = finder.castView(view, R.id.li_user, "field 'liUser'");
    view = finder.findRequiredView(source, R.id.li_view_point, "field 'liViewPoint'");
    target.liViewPoint = finder.castView(view, R.id.li_view_point, "field 'liViewPoint'");
    view = finder.findRequiredView(source, R.id.li_info, "field 'liInfo'");
    target.liInfo = finder.castView(view, R.id.li_info, "field 'liInfo'");
    view = finder.findRequiredView(source, R.id.li_group, "field 'liGroup'");
    target.liGroup = finder.castView(view, R.id.li_group, "field 'liGroup'");
    view = finder.findRequiredView(source, R.id.li_stategy, "field 'liStategy'");
    target.liStategy = finder.castView(view, R.id.li_stategy, "field 'liStategy'");
    view = finder.findRequiredView(source, R.id.li_price, "field 'liPrice'");
    target.liPrice = finder.castView(view, R.id.li_price, "field 'liPrice'");
    view = finder.findRequiredView(source, R.id.li_msg, "field 'liMsg'");
    target.liMsg = finder.castView(view, R.id.li_msg, "field 'liMsg'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_group, "field 'tvGroup'");
    target.tvGroup = finder.castView(view, R.id.tv_group, "field 'tvGroup'");
    view = finder.findRequiredView(source, R.id.slv_group, "field 'slvGroup'");
    target.slvGroup = finder.castView(view, R.id.slv_group, "field 'slvGroup'");
    view = finder.findRequiredView(source, R.id.slv_msg, "field 'slvMsg'");
    target.slvMsg = finder.castView(view, R.id.slv_msg, "field 'slvMsg'");
    view = finder.findRequiredView(source, R.id.tv_more_group, "field 'tvMoreGroup'");
    target.tvMoreGroup = finder.castView(view, R.id.tv_more_group, "field 'tvMoreGroup'");
    view = finder.findRequiredView(source, R.id.tv_more_msg, "field 'tvMoreMsg'");
    target.tvMoreMsg = finder.castView(view, R.id.tv_more_msg, "field 'tvMoreMsg'");
    // The search input bound here is the view whose text watcher and editor action listener the
    // activity installs right after binding.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    // This is the last lookup; the activity's onCreate calls bind before any of its init, listener
    // or event setup, so every field below is set before those methods run.
    view = finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
    target.rvSearchResult = finder.castView(view, R.id.rv_search_result, "field 'rvSearchResult'");
  }

  /**
   * Sets every bound field to null and touches no views; any callback that still reads one of
   * these fields afterwards gets a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.tvUser = null;
    target.slvUser = null;
    target.tvMoreUser = null;
    target.tvViewPoint = null;
    target.slvViewPoint = null;
    target.tvMoreViewPoint = null;
    target.tvInfo = null;
    target.slvInfo = null;
    target.slvStategy = null;
    target.slvPager = null;
    target.slvQuestion = null;
    target.tvMoreInfo = null;
    target.tvMoreStategy = null;
    target.tvMorePager = null;
    target.tvMoreQuestion = null;
    target.tvPrice = null;
    target.slvPrice = null;
    target.tvMorePrice = null;
    target.liPager = null;
    target.liQuestion = null;
    target.liUser = null;
    target.liViewPoint = null;
    target.liInfo = null;
    target.liGroup = null;
    target.liStategy = null;
    target.liPrice = null;
    target.liMsg = null;
    target.tvMsg = null;
    target.tvGroup = null;
    target.slvGroup = null;
    target.slvMsg = null;
    target.tvMoreGroup = null;
    target.tvMoreMsg = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.rvSearchResult = null;
  }
}
