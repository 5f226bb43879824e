/*
 * Connects the fragment's view fields to the inflated layout and disconnects them again. bind
 * looks up each id under source through the Finder, casts the view to the field's declared type
 * and stores it on the target. unbind sets the same nineteen fields back to null, so the
 * fragment's null checks on listView and lvAddFriends can tell that its views are gone.
 */
package net.lannevio.marketwatch.app.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CustomScrollListView;

/**
 * T is bounded by TopicFragment so the fields can be assigned directly. Those fields must
 * therefore stay non-private and in this same package.
 */
public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with an
   * error naming the field from the description string. castView fails the same way if a view's
   * type differs from its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_add_pub, "field 'ivAddPub'");
    target.ivAddPub = finder.castView(view, R.id.iv_add_pub, "field 'ivAddPub'");
    view = finder.findRequiredView(source, R.id.rv_find_top, "field 'rvFindTop'");
    target.rvFindTop = finder.castView(view, R.id.rv_find_top, "field 'rvFindTop'");
    view = finder.findRequiredView(source, R.id.rl_buy_wt, "field 'rlBuyWt'");
    target.rlBuyWt = finder.castView(view, R.id.rl_buy_wt, "field 'rlBuyWt'");
    view = finder.findRequiredView(source, R.id.rl_hd, "field 'rlHd'");
    target.rlHd = finder.castView(view, R.id.rl_hd, "field 'rlHd'");
    view = finder.findRequiredView(source, R.id.rl_cl, "field 'rlCl'");
    target.rlCl = finder.castView(view, R.id.rl_cl, "field 'rlCl'");
    view = finder.findRequiredView(source, R.id.rl_wz, "field 'rlWz'");
    target.rlWz = finder.castView(view, R.id.rl_wz, "field 'rlWz'");
    view = finder.findRequiredView(source, R.id.rl_zj, "field 'rlZj'");
    target.rlZj = finder.castView(view, R.id.rl_zj, "field 'rlZj'");
    view = finder.findRequiredView(source, R.id.rl_gs, "field 'rlGs'");
    target.rlGs = finder.castView(view, R.id.rl_gs, "field 'rlGs'");
    view = finder.findRequiredView(source, R.id.rl_txl, "field 'rlTxl'");
    target.rlTxl = finder.castView(view, R.id.rl_txl, "field 'rlTxl'");
    view = finder.findRequiredView(source, R.id.fl_add, "field 'flAdd'");
    target.flAdd = finder.castView(view, R.id.fl_add, "field 'flAdd'");
    view = finder.findRequiredView(source, R.id.rl_combat, "field 'rl_combat'");
    target.rl_combat = finder.castView(view, R.id.rl_combat, "field 'rl_combat'");
    view = finder.findRequiredView(source, R.id.rl_qzq, "field 'rl_qzq'");
    target.rl_qzq = finder.castView(view, R.id.rl_qzq, "field 'rl_qzq'");
    view = finder.findRequiredView(source, R.id.rl_qliao, "field 'rl_qliao'");
    target.rl_qliao = finder.castView(view, R.id.rl_qliao, "field 'rl_qliao'");
    // The layout ids do not always follow the field names: list_chat feeds listView and list_add
    // feeds lvAddFriends.
    view = finder.findRequiredView(source, R.id.list_chat, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_chat, "field 'listView'");
    view = finder.findRequiredView(source, R.id.list_add, "field 'lvAddFriends'");
    target.lvAddFriends = finder.castView(view, R.id.list_add, "field 'lvAddFriends'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.unread_msg_number, "field 'unreadLabel'");
    target.unreadLabel = finder.castView(view, R.id.unread_msg_number, "field 'unreadLabel'");
  }

  /**
   * Must cover exactly the fields bind sets. A field left out would keep a reference to the old
   * view hierarchy after the fragment's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.llMessage = null;
    target.tvTitle = null;
    target.ivAddPub = null;
    target.rvFindTop = null;
    target.rlBuyWt = null;
    target.rlHd = null;
    target.rlCl = null;
    target.rlWz = null;
    target.rlZj = null;
    target.rlGs = null;
    target.rlTxl = null;
    target.flAdd = null;
    target.rl_combat = null;
    target.rl_qzq = null;
    target.rl_qliao = null;
    target.listView = null;
    target.lvAddFriends = null;
    target.scrollview = null;
    target.unreadLabel = null;
  }
}
