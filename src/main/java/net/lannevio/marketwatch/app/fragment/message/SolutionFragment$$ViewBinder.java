/*
 * A Butter Knife view binder for SolutionFragment. bind looks up nine views by ID in the given
 * source and assigns them to the fragment's fields, and unbind sets the same fields back to null.
 */
package net.lannevio.marketwatch.app.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CustomScrollListView;

public class SolutionFragment$$ViewBinder<T extends SolutionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the ID is absent, and
   * castView fails when the view is not of the field's type, so every binding here is mandatory.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_wt, "field 'llWt'");
    target.llWt = finder.castView(view, R.id.ll_wt, "field 'llWt'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_solution, "field 'tv_solution'");
    target.tv_solution = finder.castView(view, R.id.tv_solution, "field 'tv_solution'");
    view = finder.findRequiredView(source, R.id.tv_times, "field 'tv_times'");
    target.tv_times = finder.castView(view, R.id.tv_times, "field 'tv_times'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_dj, "field 'tv_dj'");
    target.tv_dj = finder.castView(view, R.id.tv_dj, "field 'tv_dj'");
    view = finder.findRequiredView(source, R.id.tv_huida, "field 'tv_huida'");
    target.tv_huida = finder.castView(view, R.id.tv_huida, "field 'tv_huida'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.lv_solution, "field 'lvSolution'");
    target.lvSolution = finder.castView(view, R.id.lv_solution, "field 'lvSolution'");
  }

  /**
   * ButterKnife.unbind in SolutionFragment.onDestroyView reaches this; afterwards a null tvEmpty
   * tells the fragment's handler that the views are gone.
   */
  @Override public void unbind(T target) {
    target.llWt = null;
    target.tvEmpty = null;
    target.tv_solution = null;
    target.tv_times = null;
    target.tv_money = null;
    target.tv_dj = null;
    target.tv_huida = null;
    target.iv_img = null;
    target.lvSolution = null;
  }
}
