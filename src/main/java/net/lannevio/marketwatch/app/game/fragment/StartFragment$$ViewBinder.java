/*
 * Fills StartFragment's four view fields from its inflated layout and clears them again. bind
 * finds each view by id and casts it to the field's type, so a missing id or the wrong view type
 * fails at bind time. unbind sets the same four fields back to null.
 */
package net.lannevio.marketwatch.app.game.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class StartFragment$$ViewBinder<T extends StartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that is raised when this id is missing or the
    // view cannot be cast.
    view = finder.findRequiredView(source, R.id.start_game, "field 'rcstartGame'");
    target.rcstartGame = finder.castView(view, R.id.start_game, "field 'rcstartGame'");
    view = finder.findRequiredView(source, R.id.tv_sl, "field 'tvTl'");
    target.tvTl = finder.castView(view, R.id.tv_sl, "field 'tvTl'");
    view = finder.findRequiredView(source, R.id.tv_ts_name, "field 'tvTsName'");
    target.tvTsName = finder.castView(view, R.id.tv_ts_name, "field 'tvTsName'");
    view = finder.findRequiredView(source, R.id.rl_start_game, "field 'rlStartGame'");
    target.rlStartGame = finder.castView(view, R.id.rl_start_game, "field 'rlStartGame'");
  }

  @Override public void unbind(T target) {
    target.rcstartGame = null;
    target.tvTl = null;
    target.tvTsName = null;
    target.rlStartGame = null;
  }
}
