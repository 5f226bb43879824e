/*
 * Lets the user unlink a third-party login after confirming the app password. The "unbind_type"
 * intent extra picks the title and a numeric marking. A click checks the typed password against
 * the stored digest and submits UnBindThirdRunnable with the token, the hashed password and the
 * marking. mHandler gets the reply: code 0 returns RESULT_OK and closes the screen, and code 1
 * shows a failure toast.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.runnable.user.UnBindThirdRunnable;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 第三方平台解绑
 */
public class UnBindThirdActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.btn_sure_unbind)
    Button btnSureUnBind;

    /**
     * Cached in onCreate before initViews, because the title and dialog texts are read through it.
     */
    private Resources resources;
    private MyDialog myDialog;
    private TextView tvDialogMsg;
    private String unBindType;
    /**
     * Set once in initViews from the intent extra and sent as the "marking" request value.
     */
    private int unBindMarking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.un_bind_third_platform);
        // Must come after setContentView, so the @Bind views exist in the inflated layout.
        ButterKnife.bind(this);
        resources = getResources();
        initViews();
    }

    private void initViews() {
        unBindType = getIntent().getStringExtra("unbind_type");
        // Only three values are tested. Any other string falls through to the Facebook title with
        // marking 6.
        if (unBindType.equals("unbind_qq")) {
            tvTitle.setText(resources.getString(R.string.unbind_qq));
            unBindMarking = 3;
        } else if (unBindType.equals("unbind_wechat")) {
            tvTitle.setText(resources.getString(R.string.unbind_wechat));
            unBindMarking = 4;
        } else if (unBindType.equals("unbind_sina")) {
            tvTitle.setText(resources.getString(R.string.unbind_sina));
            unBindMarking = 5;
        } else {
            tvTitle.setText(resources.getString(R.string.unbind_facebook));
            unBindMarking = 6;
        }

        btnSureUnBind.setOnClickListener(this);
        myDialog = new MyDialog(this);
        // The dialog's message text is set once here, since this screen only ever shows the
        // unbinding progress.
        tvDialogMsg = (TextView) myDialog.findViewById(R.id.message);
        tvDialogMsg.setText(resources.getString(R.string.unbinding));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_unbind:
                // Trimmed, so input made only of spaces counts as empty and gets the "enter
                // password" toast.
                String inputPwd = etPwd.getText().toString().trim();
                // The stored value is compared with the MD5 of the input, so it is held in digest
                // form.
                String userPwd = SystemTempData.getInstance(this).getPwd();
                if (TextUtils.isEmpty(inputPwd)) {
                    Toast.makeText(this, resources.getString(R.string.input_app_pwd), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utility.getMD5(inputPwd).equals(userPwd)) {                                             //对比密码是否正确
                    Toast.makeText(this, resources.getString(R.string.input_pwd_error), Toast.LENGTH_SHORT).show();
                } else {
                    // The request is submitted before the dialog is shown. The dialog is closed
                    // only from mHandler when a reply code arrives.
                    unBind(inputPwd);
                    myDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解绑
     */
    private void unBind(String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SystemTempData.getInstance(this).getToken());
        // The server receives the digest, not the typed text. It is the same hash that was just
        // compared locally.
        map.put("pwd", Utility.getMD5(pwd));
        // For example, "unbind_wechat" gives marking 4, which is sent as the string "4".
        map.put("marking", Integer.toString(unBindMarking));
        // The network call runs on the shared pool thread, and its outcome comes back as a Message
        // to mHandler.
        MyApplication.getInstance().threadPool.submit(new UnBindThirdRunnable(map, mHandler));
    }

    /**
     * Created along with the activity, so handleMessage runs on that thread's looper and may touch
     * views and finish the screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    myDialog.dismiss();
                    Toast.makeText(UnBindThirdActivity.this, resources.getString(R.string.unbind_success), Toast.LENGTH_SHORT).show();
                    // RESULT_OK lets the activity that started this one learn, through
                    // onActivityResult, that unbinding succeeded.
                    setResult(RESULT_OK);
                    finish();
                    break;
                // On failure the screen stays open with the password still entered, so the user
                // can retry.
                case 1:
                    myDialog.dismiss();
                    Toast.makeText(UnBindThirdActivity.this, resources.getString(R.string.unbind_fail), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
