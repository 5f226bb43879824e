/*
 * Looks up the two views a comment-list fragment needs in the given source by resource ID, casts
 * them and stores them on the target's fields. Unbind sets those fields back to null.
 */
package net.lannevio.marketwatch.app.fragment.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.XListView;

public class ViewPointCommentCombatFragment$$ViewBinder<T extends ViewPointCommentCombatFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field name when an ID is absent, so a layout lacking
   * either view stops binding here.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview,
        "field 'xCommentListView'");
    target.xCommentListView = (XListView) finder.castView(view, R.id.id_stickynavlayout_innerscrollview,
        "field 'xCommentListView'");
    View view1 = (View) finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = (TextView) finder.castView(view1, R.id.tv_msg, "field 'tvMsg'");
  }

  @Override public void unbind(T target) {
    target.xCommentListView = null;
    target.tvMsg = null;
  }
}
