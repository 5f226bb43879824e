/*
 * Fills a GifListAdapter.GifHolder from a row view. For each of the name text, number text, use
 * button and icon, it looks up the required id through the ButterKnife finder and casts the view
 * into the matching holder field. unbind clears the same four fields so the holder no longer
 * references the row's views.
 */
package net.lannevio.marketwatch.app.game.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class GifListAdapter$GifHolder$$ViewBinder<T extends GifListAdapter.GifHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row, and the quoted field description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_gif_name, "field 'tvGifName'");
    target.tvGifName = finder.castView(view, R.id.tv_gif_name, "field 'tvGifName'");
    view = finder.findRequiredView(source, R.id.tv_gif_number, "field 'tv_gif_number'");
    target.tv_gif_number = finder.castView(view, R.id.tv_gif_number, "field 'tv_gif_number'");
    view = finder.findRequiredView(source, R.id.btn_use, "field 'btn_use'");
    target.btn_use = finder.castView(view, R.id.btn_use, "field 'btn_use'");
    view = finder.findRequiredView(source, R.id.iv_gif, "field 'iv_gif'");
    target.iv_gif = finder.castView(view, R.id.iv_gif, "field 'iv_gif'");
  }

  @Override public void unbind(T target) {
    target.tvGifName = null;
    target.tv_gif_number = null;
    target.btn_use = null;
    target.iv_gif = null;
  }
}
