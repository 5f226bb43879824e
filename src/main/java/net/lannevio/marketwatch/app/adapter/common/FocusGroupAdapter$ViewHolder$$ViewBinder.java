/*
 * Wires one FocusGroupAdapter row into its holder. bind finds the name text, selection mark,
 * background layout and icon by id in source, casts each to its field's type and stores it on
 * target. unbind nulls the four fields.
 */
package net.lannevio.marketwatch.app.adapter.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class FocusGroupAdapter$ViewHolder$$ViewBinder<T extends net.lannevio.marketwatch.app.adapter.common.FocusGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails binding with an error
    // naming the quoted field.
    view = finder.findRequiredView(source, R.id.tv_showName, "field 'tvShowName'");
    target.tvShowName = finder.castView(view, R.id.tv_showName, "field 'tvShowName'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.iv_title, "field 'iv_title'");
    target.iv_title = finder.castView(view, R.id.iv_title, "field 'iv_title'");
  }

  @Override
  public void unbind(T target) {
    target.tvShowName = null;
    target.ivSelect = null;
    target.ll_back = null;
    target.iv_title = null;
  }
}
