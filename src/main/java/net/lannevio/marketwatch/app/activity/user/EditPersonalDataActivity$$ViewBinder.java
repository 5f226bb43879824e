/*
 * Connects EditPersonalDataActivity's view fields to the views of its layout and releases them
 * again. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and assigns it to target. The activity's ButterKnife.bind(this) call, made after
 * setContentView, triggers it. unbind sets the same 21 fields back to null, so the activity must
 * not use them after that.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.view.CircleImageView;

public class EditPersonalDataActivity$$ViewBinder<T extends net.lannevio.marketwatch.app.activity.user.EditPersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, rather than returning null, when an id is missing from source, and the
   * quoted text names the field in that error. castView reports the same name if the view is not
   * of the expected class, so each id must exist in the layout with a matching widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each value is only kept until the assignment that
    // follows it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = (TextView) finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    // civ_mySelf must be a CircleImageView in the layout, because the cast is to that class and
    // not to a plain ImageView.
    view = finder.findRequiredView(source, R.id.civ_mySelf, "field 'civMySelf'");
    target.civMySelf = (CircleImageView) finder.castView(view, R.id.civ_mySelf, "field 'civMySelf'");
    view = finder.findRequiredView(source, R.id.tv_usernick, "field 'tvUsernick'");
    target.tvUsernick = (TextView) finder.castView(view, R.id.tv_usernick, "field 'tvUsernick'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
    target.tvIntroduce = (TextView) finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = (TextView) finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_qq_num, "field 'tvQqNum'");
    target.tvQqNum = (TextView) finder.castView(view, R.id.tv_qq_num, "field 'tvQqNum'");
    view = finder.findRequiredView(source, R.id.tv_weChat_num, "field 'tvWeChatNum'");
    target.tvWeChatNum = (TextView) finder.castView(view, R.id.tv_weChat_num, "field 'tvWeChatNum'");
    view = finder.findRequiredView(source, R.id.tv_sina_account, "field 'tvSinaAccount'");
    target.tvSinaAccount = (TextView) finder.castView(view, R.id.tv_sina_account, "field 'tvSinaAccount'");
    view = finder.findRequiredView(source, R.id.tv_facebook_account, "field 'tvFacebookAccount'");
    target.tvFacebookAccount = (TextView) finder.castView(view, R.id.tv_facebook_account, "field 'tvFacebookAccount'");
    // The rv_ rows are cast to RelativeLayout, so changing a row's root element in the layout
    // means changing the field type here and in the activity together.
    view = finder.findRequiredView(source, R.id.rv_phone, "field 'rvPhone'");
    target.rvPhone = (RelativeLayout) finder.castView(view, R.id.rv_phone, "field 'rvPhone'");
    view = finder.findRequiredView(source, R.id.rv_introduce, "field 'rvIntroduce'");
    target.rvIntroduce = (RelativeLayout) finder.castView(view, R.id.rv_introduce, "field 'rvIntroduce'");
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'");
    target.rvPhoto = (RelativeLayout) finder.castView(view, R.id.rv_photo, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.rv_sex, "field 'rvSex'");
    target.rvSex = (RelativeLayout) finder.castView(view, R.id.rv_sex, "field 'rvSex'");
    view = finder.findRequiredView(source, R.id.rv_email, "field 'rvEmail'");
    target.rvEmail = (RelativeLayout) finder.castView(view, R.id.rv_email, "field 'rvEmail'");
    view = finder.findRequiredView(source, R.id.rv_qq, "field 'rvQq'");
    target.rvQq = (RelativeLayout) finder.castView(view, R.id.rv_qq, "field 'rvQq'");
    view = finder.findRequiredView(source, R.id.rv_wechat, "field 'rvWechat'");
    target.rvWechat = (RelativeLayout) finder.castView(view, R.id.rv_wechat, "field 'rvWechat'");
    view = finder.findRequiredView(source, R.id.rv_sina, "field 'rvSina'");
    target.rvSina = (RelativeLayout) finder.castView(view, R.id.rv_sina, "field 'rvSina'");
    view = finder.findRequiredView(source, R.id.rv_facebook, "field 'rvFacebook'");
    target.rvFacebook = (RelativeLayout) finder.castView(view, R.id.rv_facebook, "field 'rvFacebook'");
    view = finder.findRequiredView(source, R.id.rv_usernick, "field 'rvUserNick'");
    target.rvUserNick = (RelativeLayout) finder.castView(view, R.id.rv_usernick, "field 'rvUserNick'");
  }

  /**
   * Clears every field that bind set, in the same order, dropping the activity's references to its
   * views; this list must be kept in step with the one in bind.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMobile = null;
    target.civMySelf = null;
    target.tvUsernick = null;
    target.tvSex = null;
    target.tvIntroduce = null;
    target.tvEmail = null;
    target.tvQqNum = null;
    target.tvWeChatNum = null;
    target.tvSinaAccount = null;
    target.tvFacebookAccount = null;
    target.rvPhone = null;
    target.rvIntroduce = null;
    target.rvPhoto = null;
    target.rvSex = null;
    target.rvEmail = null;
    target.rvQq = null;
    target.rvWechat = null;
    target.rvSina = null;
    target.rvFacebook = null;
    target.rvUserNick = null;
  }
}
