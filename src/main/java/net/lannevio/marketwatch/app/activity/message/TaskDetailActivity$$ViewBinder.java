/*
 * Wires TaskDetailActivity's layout views into its fields for ButterKnife: bind looks up each of
 * the nine view ids in the source and casts it into the matching field, and unbind sets the same
 * nine fields back to null.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class TaskDetailActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.message.TaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so the layout being bound must contain all nine ids; the quoted
   * field name is only used to describe a missing or mistyped view, and castView converts the
   * found view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_jinbi, "field 'tvJinbi'");
    target.tvJinbi = finder.castView(view, R.id.tv_jinbi, "field 'tvJinbi'");
    view = finder.findRequiredView(source, R.id.tv_task, "field 'tvTask'");
    target.tvTask = finder.castView(view, R.id.tv_task, "field 'tvTask'");
    view = finder.findRequiredView(source, R.id.tv_wcqk, "field 'tvWcqk'");
    target.tvWcqk = finder.castView(view, R.id.tv_wcqk, "field 'tvWcqk'");
    view = finder.findRequiredView(source, R.id.tv_wcqknm, "field 'tv_wcqknm'");
    target.tv_wcqknm = finder.castView(view, R.id.tv_wcqknm, "field 'tv_wcqknm'");
    view = finder.findRequiredView(source, R.id.btn_qzrw, "field 'btnQzrw'");
    target.btnQzrw = finder.castView(view, R.id.btn_qzrw, "field 'btnQzrw'");
    view = finder.findRequiredView(source, R.id.ll_wcqk, "field 'll_wcqk'");
    target.ll_wcqk = finder.castView(view, R.id.ll_wcqk, "field 'll_wcqk'");
    view = finder.findRequiredView(source, R.id.ll_jinbi, "field 'll_jinbi'");
    target.ll_jinbi = finder.castView(view, R.id.ll_jinbi, "field 'll_jinbi'");
    view = finder.findRequiredView(source, R.id.tv_tsk_sm, "field 'tv_tsk_sm'");
    target.tv_tsk_sm = finder.castView(view, R.id.tv_tsk_sm, "field 'tv_tsk_sm'");
  }

  /**
   * Clears each field that bind assigned so the activity stops holding its views; a field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvJinbi = null;
    target.tvTask = null;
    target.tvWcqk = null;
    target.tv_wcqknm = null;
    target.btnQzrw = null;
    target.ll_wcqk = null;
    target.ll_jinbi = null;
    target.tv_tsk_sm = null;
  }
}
