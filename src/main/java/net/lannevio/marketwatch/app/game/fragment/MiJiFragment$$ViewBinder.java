/*
 * Binds MiJiFragment's annotated view fields through ButterKnife. bind looks up each id in the
 * source view, casts it to the field's type and assigns it. unbind sets the same seven fields back
 * to null.
 */
package net.lannevio.marketwatch.app.game.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class MiJiFragment$$ViewBinder<T extends net.lannevio.marketwatch.app.game.fragment.MiJiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the view tree. The quoted field name is used in
    // that error message.
    view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
    // castView casts the found view to the target field's type and reports the field name if the
    // cast fails.
    target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
    view = finder.findRequiredView(source, R.id.ll_roots, "field 'll_roots'");
    target.ll_roots = finder.castView(view, R.id.ll_roots, "field 'll_roots'");
    view = finder.findRequiredView(source, R.id.tv_dsq, "field 'tvDsq'");
    target.tvDsq = finder.castView(view, R.id.tv_dsq, "field 'tvDsq'");
    view = finder.findRequiredView(source, R.id.iv_ck_jb, "field 'ivCkJb'");
    target.ivCkJb = finder.castView(view, R.id.iv_ck_jb, "field 'ivCkJb'");
    view = finder.findRequiredView(source, R.id.tv_game_money, "field 'tvGameMoney'");
    target.tvGameMoney = finder.castView(view, R.id.tv_game_money, "field 'tvGameMoney'");
    view = finder.findRequiredView(source, R.id.tv_mj, "field 'tvMj'");
    target.tvMj = finder.castView(view, R.id.tv_mj, "field 'tvMj'");
    view = finder.findRequiredView(source, R.id.ll_hqmj, "field 'llHqmj'");
    target.llHqmj = finder.castView(view, R.id.ll_hqmj, "field 'llHqmj'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the fragment no longer holds views after ButterKnife.unbind runs
    // in onDestroyView.
    target.ivContent = null;
    target.ll_roots = null;
    target.tvDsq = null;
    target.ivCkJb = null;
    target.tvGameMoney = null;
    target.tvMj = null;
    target.llHqmj = null;
  }
}
