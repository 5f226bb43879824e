/*
 * Binds the login screen's views into the activity's fields and routes their taps to its handler
 * methods, then clears those fields on unbind. For each view, bind looks it up by resource ID with
 * findRequiredView and casts it to the field's type. Where a handler is declared, it attaches a
 * DebouncingOnClickListener to the same view. unbind nulls the eleven fields that bind assigned.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lannevio.marketwatch.app.R;

public class UserLoginActivity$$ViewBinder<T extends UserLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed to findRequiredView and castView names the field or method being
   * bound, so a missing view or a view of the wrong type fails with a message that points at that
   * member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The username box is bound both as a field and as a click target; the shared view variable
    // still holds this view when its listener is attached just below.
    view = finder.findRequiredView(source, R.id.username_edit, "field 'usernameEdit' and method 'clickNameEdit'");
    target.usernameEdit = finder.castView(view, R.id.username_edit, "field 'usernameEdit'");
    // The debouncing listener drops rapid repeated taps, so a quick double tap starts only one
    // handler call, such as one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickNameEdit();
      }
    });
    // The password box and ib_show get fields but no click handler here; the activity attaches its
    // own listener to ib_show in addListener.
    view = finder.findRequiredView(source, R.id.user_pwd_edit, "field 'userPwdEdit'");
    target.userPwdEdit = finder.castView(view, R.id.user_pwd_edit, "field 'userPwdEdit'");
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'wechatLogin'");
    target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wechatLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'QQLogin'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.QQLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_facebook, "field 'ivFacebook' and method 'facebookLogin'");
    target.ivFacebook = finder.castView(view, R.id.iv_facebook, "field 'ivFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.facebookLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'sinaLogin'");
    target.ivSina = finder.castView(view, R.id.iv_sina, "field 'ivSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sinaLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'userLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_forget_image, "field 'pwdForgetImage' and method 'forgetPwd'");
    target.pwdForgetImage = finder.castView(view, R.id.pwd_forget_image, "field 'pwdForgetImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.del_image, "field 'delImg' and method 'clearAccount'");
    target.delImg = finder.castView(view, R.id.del_image, "field 'delImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_show, "field 'ib_show'");
    target.ib_show = finder.castView(view, R.id.ib_show, "field 'ib_show'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'back'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    // tv_reg is bound only as a click target and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_reg, "method 'reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reg();
      }
    });
  }

  /**
   * Only the field references are reset here; the click listeners set in bind are left on the
   * views.
   */
  @Override public void unbind(T target) {
    target.usernameEdit = null;
    target.userPwdEdit = null;
    target.ivWechat = null;
    target.ivQq = null;
    target.ivFacebook = null;
    target.ivSina = null;
    target.btnLogin = null;
    target.pwdForgetImage = null;
    target.delImg = null;
    target.ib_show = null;
    target.backLayout = null;
  }
}
