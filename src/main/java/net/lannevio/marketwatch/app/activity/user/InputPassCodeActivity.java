/*
 * Lets the user type the verification code received for an account, then either forwards it to
 * RetrievePasswordActivity along with the account type and account from the launching intent, or
 * asks for a fresh code in the background. A resend runs PassCodeRunnable on the application
 * thread pool while a loading dialog is shown. mHandler then takes the outcome on the main thread
 * and, on success, restarts the 60-second resend countdown tied to the resend button. The
 * countdown is also started on creation, and it is cancelled and released in onStop.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.runnable.user.PassCodeRunnable;
import net.lannevio.marketwatch.app.util.TimeCount;
import net.lannevio.marketwatch.app.view.MyDialog;

public class InputPassCodeActivity extends BaseActivity implements View.OnClickListener {
    //用于获取穿过来的value
    private String accountType;
    private String acct;
    /**
     * Starts as the code passed in by the launching intent and is replaced by the string carried
     * in a what-0 message after a resend.
     */
    private String verifyCode;
    private MyApplication application;
    private TimeCount time;
    private Resources resources;
    private MyDialog myDialog;

    /**
     * Last text read from the input when Next is tapped; this value, not verifyCode, is what gets
     * forwarded.
     */
    private String passCode;

    //视图
    private Map<String, String> map = new HashMap<>();
    private TextView tv_title;
    private EditText passcode_edit;
    private Button btnNext;
    private ImageView iv_Del;
    private Button btnGetCodeAgain;
    private TextView tvMessage;

    /**
     * Created during field initialisation on the UI thread, so results posted by the background
     * request are handled where views and the dialog may be touched. what 0 carries a new code in
     * obj, what 10 carries failure text in obj, and other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    verifyCode = (String) msg.obj;
                    myDialog.dismiss();
                    // Each success replaces the timer reference: 60000 ms in 1000 ms steps gives
                    // 60 ticks, and the two strings are handed to TimeCount for the button label.
                    time = new TimeCount(60000, 1000, btnGetCodeAgain, resources
                            , resources.getString(R.string.get_code_again), resources.getString(R.string.send_code_again));
                    time.start();
                    break;
                case 10:
                    // Null-checked here although case 0 dismisses without a check; myDialog is
                    // assigned in initViews during onCreate.
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    String msgs = (String) msg.obj;
                    Toast.makeText(InputPassCodeActivity.this, msgs, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_pwd_inputcode);
        // resources must be assigned before initViews, which reads strings from it. initViews must
        // also run before the timer is built, because the timer needs btnGetCodeAgain.
        application = (MyApplication) getApplicationContext();
        resources = getResources();
        initViews();
        getIntentValues();

        //创建倒计时器并初始化
        time = new TimeCount(60000, 1000, btnGetCodeAgain, resources ,
                resources.getString(R.string.get_code_again)
                , resources.getString(R.string.send_code_again));
        time.start();

    }

    private void getIntentValues() {
        Intent intent = getIntent();
        accountType = intent.getStringExtra("accountType");
        acct = intent.getStringExtra("acct");
        verifyCode = intent.getStringExtra("verifyCode");
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(resources.getString(R.string.reset_pwd));
        passcode_edit = (EditText) findViewById(R.id.passcode_edit);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnGetCodeAgain = (Button) findViewById(R.id.btn_get_code_again);
        iv_Del = (ImageView) findViewById(R.id.del_image);
        myDialog=new MyDialog(this,240, 120, R.layout.load_dir_page,R.style.Theme_dialog);
        tvMessage = (TextView) myDialog.findViewById(R.id.message);
        tvMessage.setText(resources.getString(R.string.code_is_coming));

        iv_Del.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnGetCodeAgain.setOnClickListener(this);

        passcode_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text; an empty field hides it
                // with GONE so it takes no space.
                if (s != null && s.length() > 0) {
                    iv_Del.setVisibility(View.VISIBLE);
                } else if (s != null && s.length() == 0) {
                    iv_Del.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //进行下一步
            case R.id.btn_next:
                // The typed code is forwarded under the key verifyCode, and this activity is not
                // finished, so it stays on the back stack.
                passCode = passcode_edit.getText().toString();
                if (TextUtils.isEmpty(passCode)) {
                    Toast.makeText(InputPassCodeActivity.this, resources.getString(R.string.passcode_not_empty), Toast.LENGTH_SHORT).show();
                } else {
                    Intent retrieveIntent = new Intent(InputPassCodeActivity.this, RetrievePasswordActivity.class);
                    retrieveIntent.putExtra("accountType", accountType);
                    retrieveIntent.putExtra("acct", acct);
                    retrieveIntent.putExtra("verifyCode", passCode);
                    startActivity(retrieveIntent);
                }
                break;
            //重新获取验证码
            case R.id.btn_get_code_again:
                //访问网络
                map.put("type", "1");
                // The map field is reused, so every tap overwrites the same keys from the previous
                // request; lang is not declared in this class and comes from the superclass chain.
                map.put("acctType", accountType);
                map.put("acct", acct);
                map.put("lang", lang);
                map.put("newVersion", "3.0.24");
                // The request runs off the main thread, and the dialog shown next stays up until
                // mHandler dismisses it on what 0 or 10.
                application.threadPool.submit(new PassCodeRunnable(mHandler, map, InputPassCodeActivity.this));
                myDialog.show();
                break;
            //清空验证码
            case R.id.del_image:
                passcode_edit.setText("");
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null-checked because onStop can run more than once. After cancel, onFinish is called
        // directly and the field is cleared, so the countdown only restarts on a what-0 message or
        // a new onCreate.
        if (time != null) {
            time.cancel();
            time.onFinish();
            time = null;
        }
    }
}
