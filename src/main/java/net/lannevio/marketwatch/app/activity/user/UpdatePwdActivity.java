/*
 * Changes the account password. The submit listener checks three fields in order and stores their
 * MD5 digests in the updatePwd map. It then shows a progress dialog and submits UpadtePwRunnable.
 * The handler reads the reply code: on 1 it saves the new digest and closes the screen, on 2 it
 * reports a mismatch, and on 0 it shows a general error.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.runnable.user.UpadtePwRunnable;
import net.lannevio.marketwatch.app.util.ToastUtils;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

public class UpdatePwdActivity extends BaseActivity {
    private Resources resources;
    private TextView tvTitle;
    private MyDialog myDialog;
    @Bind(R.id.et_order_pwd)
    EditText et_order_pwd;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;
    @Bind(R.id.btn_sure)
    Button btn_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_pwd);
        ButterKnife.bind(this);
        resources = getResources();
        initViews();
        // The listener is attached after ButterKnife.bind and initViews, because it uses the bound
        // fields and myDialog.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are not trimmed, so spaces are part of each password and its digest.
                String orderPwd = et_order_pwd.getText().toString();
                String newPwd = et_pwd.getText().toString();
                String okPw = et_confirm_pwd.getText().toString();

                // The checks run in order and only the first failure shows a toast. For example,
                // an empty old password together with mismatched new passwords only reports the
                // empty old one.
                if (TextUtils.isEmpty(orderPwd)) {
                    ToastUtils.showToast(UpdatePwdActivity.this, "原密码不能为空");
                } else if (TextUtils.isEmpty(newPwd)) {
                    ToastUtils.showToast(UpdatePwdActivity.this, "新密码不能为空");
                } else if (TextUtils.isEmpty(okPw)) {
                    ToastUtils.showToast(UpdatePwdActivity.this, "确认密码不能为空");
                } else if (!okPw.equals(newPwd)) {
                    ToastUtils.showToast(UpdatePwdActivity.this, "新密码和确认密码要一致");
                } else {
                    // updatePwd is a field reused across clicks. Each put overwrites the same four
                    // keys, so a retry replaces the earlier values.
                    updatePwd.put("token", SystemTempData.getInstance(UpdatePwdActivity.this).getToken());
                    updatePwd.put("prePwd", Utility.getMD5(orderPwd));
                    updatePwd.put("newPwd", Utility.getMD5(newPwd));
                    // Since okPw equals newPwd at this point, cfNewPwd always carries the same
                    // digest as newPwd.
                    updatePwd.put("cfNewPwd", Utility.getMD5(okPw));
                    myDialog.show();
                    // The runnable receives the same map instance the handler later reads "newPwd"
                    // from.
                    MyApplication.getInstance().threadPool.submit(new UpadtePwRunnable(updatePwd, handler));
                }
            }
        });

    }

    private void initViews() {
        // The title is looked up by hand rather than through @Bind, so it needs this explicit
        // findViewById after setContentView.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(resources.getText(R.string.update_pwd));
        myDialog = new MyDialog(this);
    }

    /**
     * Shared by the click listener and the handler. It keeps the digests of the last submitted
     * request until the next click.
     */
    private Map<String, String> updatePwd = new HashMap<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The stored digest is what UnBindThirdActivity checks the password against.
                    SystemTempData.getInstance(UpdatePwdActivity.this).setPwd(updatePwd.get("newPwd"));
                    if (myDialog != null) {
                        myDialog.dismiss();
                        finish();
                    }
                    // The success toast is raised after finish() is requested. It still appears
                    // because finishing is not immediate.
                    ToastUtils.showToast(UpdatePwdActivity.this, "修改成功");
                    break;
                case 2:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    ToastUtils.showToast(UpdatePwdActivity.this, "密码不匹配");
                    break;
                // Code 0 is the general failure, shown with the pwd_change_error text.
                case 0:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    ToastUtils.showToast(UpdatePwdActivity.this, resources.getString(R.string.pwd_change_error));
                    break;

            }
        }
    };
}
