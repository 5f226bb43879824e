/*
 * Fills the view fields of a QusitionObjectActivity from an inflated source and clears them again.
 * bind looks up each id in the source with the finder and casts it to the field's type, so the
 * activity can use tvTitle through llSearch right after binding. unbind sets the same eight fields
 * back to null, so the views must not be touched after it runs.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class QusitionObjectActivity$$ViewBinder<T extends QusitionObjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. If the id is missing or the cast fails, the finder raises an error
    // naming the quoted field, so a layout change shows up here rather than as a later null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.top_head, "field 'topHead'");
    target.topHead = finder.castView(view, R.id.top_head, "field 'topHead'");
    view = finder.findRequiredView(source, R.id.rb_quanyuan, "field 'rbQuanyuan'");
    target.rbQuanyuan = finder.castView(view, R.id.rb_quanyuan, "field 'rbQuanyuan'");
    view = finder.findRequiredView(source, R.id.rb_dj, "field 'rbDj'");
    target.rbDj = finder.castView(view, R.id.rb_dj, "field 'rbDj'");
    view = finder.findRequiredView(source, R.id.rb_zsys, "field 'rbZsys'");
    target.rbZsys = finder.castView(view, R.id.rb_zsys, "field 'rbZsys'");
    view = finder.findRequiredView(source, R.id.rb_bj, "field 'rbBj'");
    target.rbBj = finder.castView(view, R.id.rb_bj, "field 'rbBj'");
    view = finder.findRequiredView(source, R.id.rb_qsj, "field 'rbQsj'");
    target.rbQsj = finder.castView(view, R.id.rb_qsj, "field 'rbQsj'");
    view = finder.findRequiredView(source, R.id.serarch, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.serarch, "field 'llSearch'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.topHead = null;
    target.rbQuanyuan = null;
    target.rbDj = null;
    target.rbZsys = null;
    target.rbBj = null;
    target.rbQsj = null;
    target.llSearch = null;
  }
}
