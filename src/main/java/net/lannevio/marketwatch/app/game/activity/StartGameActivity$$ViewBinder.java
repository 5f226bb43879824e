/*
 * Binds eight layout views of StartGameActivity to its fields through ButterKnife. bind finds each
 * id in the given source, casts the view to the field's type and stores it on the target. unbind
 * sets the same eight fields back to null, so the target no longer holds views after it is
 * unbound.
 */
package net.lannevio.marketwatch.app.game.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;

public class StartGameActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.game.activity.StartGameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name goes
    // into that failure message. A layout that lacks any of these ids therefore stops binding at
    // that view.
    view = finder.findRequiredView(source, R.id.fl_rolue, "field 'flRolue'");
    target.flRolue = finder.castView(view, R.id.fl_rolue, "field 'flRolue'");
    view = finder.findRequiredView(source, R.id.fl_info, "field 'flInfo'");
    target.flInfo = finder.castView(view, R.id.fl_info, "field 'flInfo'");
    view = finder.findRequiredView(source, R.id.fl_ranking, "field 'flRanking'");
    target.flRanking = finder.castView(view, R.id.fl_ranking, "field 'flRanking'");
    view = finder.findRequiredView(source, R.id.fl_gift, "field 'flGift'");
    target.flGift = finder.castView(view, R.id.fl_gift, "field 'flGift'");
    view = finder.findRequiredView(source, R.id.fl_game_content, "field 'flGameContent'");
    target.flGameContent = finder.castView(view, R.id.fl_game_content, "field 'flGameContent'");
    view = finder.findRequiredView(source, R.id.ll_update_pop, "field 'llUpdatePop'");
    target.llUpdatePop = finder.castView(view, R.id.ll_update_pop, "field 'llUpdatePop'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.ll_game_title, "field 'll_game_title'");
    target.ll_game_title = finder.castView(view, R.id.ll_game_title, "field 'll_game_title'");
  }

  /**
   * Must clear exactly the fields that bind sets. A field added to bind but not cleared here keeps
   * its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.flRolue = null;
    target.flInfo = null;
    target.flRanking = null;
    target.flGift = null;
    target.flGameContent = null;
    target.llUpdatePop = null;
    target.flBack = null;
    target.ll_game_title = null;
  }
}
