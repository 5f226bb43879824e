/*
 * Assigns each view field of a MasterOrderFragment from its layout, and clears those fields again.
 * bind looks up every view by resource ID in the given source, casts it to the field's declared
 * type and stores it on the target. unbind sets the same eighteen fields back to null. The
 * fragment's calls to ButterKnife.bind after inflating and ButterKnife.unbind in onDestroyView
 * reach these two methods.
 */
package net.lannevio.marketwatch.app.fragment.find;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.XListView;

/**
 * Generic in T so that a subtype of MasterOrderFragment is bound by the same code. The assignments
 * write the fields directly, so every bound field must be non-private.
 */
public class MasterOrderFragment$$ViewBinder<T extends MasterOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each call also gets a description naming the field, so
    // a lookup or cast that fails reports which field it was.
    View view;
    // findRequiredView fails when the ID is absent from the source, so the layout must contain all
    // eighteen IDs. The list is stored in xlvMaster under id_stickynavlayout_innerscrollview, an
    // ID not named after the field.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'xlvMaster'");
    // castView converts the found View to the declared type of the receiving field, here
    // XListView; a view of another type makes the bind fail for that field.
    target.xlvMaster = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'xlvMaster'");
    view = finder.findRequiredView(source, R.id.tv_all_area, "field 'tvAllArea'");
    target.tvAllArea = finder.castView(view, R.id.tv_all_area, "field 'tvAllArea'");
    view = finder.findRequiredView(source, R.id.tv_pm, "field 'tv_pm'");
    target.tv_pm = finder.castView(view, R.id.tv_pm, "field 'tv_pm'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    view = finder.findRequiredView(source, R.id.tv_grade_name, "field 'tv_grade_name'");
    target.tv_grade_name = finder.castView(view, R.id.tv_grade_name, "field 'tv_grade_name'");
    view = finder.findRequiredView(source, R.id.tv_grade_size, "field 'tv_grade_size'");
    target.tv_grade_size = finder.castView(view, R.id.tv_grade_size, "field 'tv_grade_size'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'user_icon'");
    target.user_icon = finder.castView(view, R.id.user_icon, "field 'user_icon'");
    view = finder.findRequiredView(source, R.id.tv_friend_area, "field 'tvFriendArea'");
    target.tvFriendArea = finder.castView(view, R.id.tv_friend_area, "field 'tvFriendArea'");
    view = finder.findRequiredView(source, R.id.iv_pm, "field 'iv_pm'");
    target.iv_pm = finder.castView(view, R.id.iv_pm, "field 'iv_pm'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish'");
    target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
    view = finder.findRequiredView(source, R.id.iv_grade_metal, "field 'iv_grade_metal'");
    target.iv_grade_metal = finder.castView(view, R.id.iv_grade_metal, "field 'iv_grade_metal'");
    view = finder.findRequiredView(source, R.id.iv_bit, "field 'iv_bit'");
    target.iv_bit = finder.castView(view, R.id.iv_bit, "field 'iv_bit'");
    view = finder.findRequiredView(source, R.id.fl_user, "field 'flUser'");
    target.flUser = finder.castView(view, R.id.fl_user, "field 'flUser'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.rl_me_phb, "field 'rl_me_phb'");
    target.rl_me_phb = finder.castView(view, R.id.rl_me_phb, "field 'rl_me_phb'");
    view = finder.findRequiredView(source, R.id.rv_master_empty, "field 'rvMasterEmpty'");
    target.rvMasterEmpty = finder.castView(view, R.id.rv_master_empty, "field 'rvMasterEmpty'");
    view = finder.findRequiredView(source, R.id.fl_master, "field 'flMaster'");
    target.flMaster = finder.castView(view, R.id.fl_master, "field 'flMaster'");
    view = finder.findRequiredView(source, R.id.tv_dasai, "field 'tvDasai'");
    target.tvDasai = finder.castView(view, R.id.tv_dasai, "field 'tvDasai'");
  }

  /**
   * Clears exactly the fields bind set, in the same order, so the fragment stops holding views of
   * a destroyed layout. The fragment's handler checks xlvMaster for null after this and drops late
   * replies.
   */
  @Override
  public void unbind(T target) {
    target.xlvMaster = null;
    target.tvAllArea = null;
    target.tv_pm = null;
    target.tv_author = null;
    target.tv_grade_name = null;
    target.tv_grade_size = null;
    target.user_icon = null;
    target.tvFriendArea = null;
    target.iv_pm = null;
    target.btnPublish = null;
    target.iv_grade_metal = null;
    target.iv_bit = null;
    target.flUser = null;
    target.tvSummary = null;
    target.rl_me_phb = null;
    target.rvMasterEmpty = null;
    target.flMaster = null;
    target.tvDasai = null;
  }
}
