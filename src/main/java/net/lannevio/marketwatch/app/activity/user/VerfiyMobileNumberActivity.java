/*
 * Binds a phone number to a social-network account. It takes the account, area code and number
 * from the starting intent, lets the user request a verification code and submit it, then logs
 * into the Easemob chat service. Both requests run on the application's thread pool and report
 * back through mHandler, which dismisses or relabels the current progress dialog, restarts the
 * resend countdown or shows an error. On a successful bind, the handler passes the returned user
 * to huanXinLogin, which stores the session, closes the earlier login screens and opens
 * MainActivity.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.Intent;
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

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.entity.user.SocialUserEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.user.BindPhoneRunnable;
import net.lannevio.marketwatch.app.runnable.user.PassCodeRunnable;
import net.lannevio.marketwatch.app.util.LoginUtil;
import net.lannevio.marketwatch.app.util.TimeCount;
import net.lannevio.marketwatch.app.view.MyDialog;

/**
 * 验证输入的手机号码
 */
public class VerfiyMobileNumberActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_passcode)
    EditText etPassCode;
    @Bind(R.id.btn_get_code)
    Button btnGetCode;
    @Bind(R.id.btn_sure)
    Button btnSure;

    private UserEntity mUserEntity;
    /**
     * The progress dialog currently on screen. Each button click replaces it, and the handler
     * dismisses or relabels whichever one is current.
     */
    private MyDialog myDialog;
    /**
     * Request parameters shared by the code request and the bind request; each request clears the
     * map before filling it.
     */
    private Map<String, String> map = new HashMap<>();
    Resources mResource;
    private TimeCount time;
    private String resultAreaCode;
    private String phoneNumber;
    private SocialUserEntity currentSocialUserEntity;
    private TextView tvDialogMsg;

    /*处理获取验证码，以及提示错误后*/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results arrive here from the code and bind runnables: 1 means the code was sent, 2 a
            // wrong code, 4 carries the bound UserEntity in obj, and 10 carries an error text in obj.
            switch (msg.what){
                // The code was sent: hide the progress dialog and restart the resend countdown.
                case 1:
                    myDialog.dismiss();
                    time.start();
                    break;
                case 2://验证码错误
                    myDialog.dismiss();
                    Toast.makeText(VerfiyMobileNumberActivity.this, mResource.getString(R.string.passCode_error),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3://错误
                    myDialog.dismiss();
                    Toast.makeText(VerfiyMobileNumberActivity.this, mResource.getString(R.string.system_error_waite),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4://第三方登录用，当绑定手机号成功后，进入登录
                    // Reuses the dialog shown while binding and changes only its text, so it stays
                    // on screen through the chat login and is dismissed there.
                    TextView tvMsg = (TextView) myDialog.findViewById(R.id.message);
                    tvMsg.setText(mResource.getString(R.string.logining));
                    myDialog.show();
                    mUserEntity = (UserEntity) msg.obj;
                    huanXinLogin(mUserEntity);
                    break;
                case 10://错误
                    if(null != myDialog){
                        myDialog.dismiss();
                    }
                    String msgs = (String) msg.obj;
                    Toast.makeText(VerfiyMobileNumberActivity.this, msgs, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the bound ids exist, and mResource
        // must be set before initViews reads strings from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verfiy_mobile_number);
        mResource = getResources();
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    /**控件初始化，初始化获取验证码为灰色状态，输入验证码可用状态*/
    private void initViews(){
        tvTitle.setText(mResource.getString(R.string.verfiy_mobile_number));
        // The countdown receives btnGetCode and the two label strings. It starts as soon as the
        // screen opens, and handler case 1 starts it again after each new code is sent.
        time = new TimeCount(120000, 1000, btnGetCode, mResource,
                mResource.getString(R.string.seconds_after), mResource.getString(R.string.get_passcode_again));
        time.start();
        btnGetCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (null != time) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**初始化上一页传递过来的参数*/
    private void initData(){
        Intent mIntent = getIntent();
        // The previous screen must supply social_user_key, because onClick and getPassCode read
        // the entity's fields without a null check.
        currentSocialUserEntity = (SocialUserEntity) mIntent.getSerializableExtra("social_user_key");
        resultAreaCode = mIntent.getStringExtra("area_code");
        phoneNumber = mIntent.getStringExtra("phone_num");
    }

    /**获取验证码，或提交验证码绑定手机号*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // The dialog is created and shown before the request is submitted, so the
                // handler's result cases find it to dismiss.
                myDialog = new MyDialog(this, 240, 120, R.layout.load_dir_page, R.style.Theme_dialog);
                tvDialogMsg = (TextView) myDialog.findViewById(R.id.message);
                tvDialogMsg.setText(mResource.getString(R.string.code_is_coming));
                myDialog.show();
                getPassCode();
                break;
            case R.id.btn_sure:
                // An empty or whitespace-only code is rejected with a toast, and no request is
                // sent.
                String passCode = etPassCode.getText().toString().trim();
                if(TextUtils.isEmpty(passCode)){
                    Toast.makeText(this, mResource.getString(R.string.please_write_passcode),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Optional social fields are added only when non-empty, while phone,
                    // socialType and verifyCode are always sent. For an account with no gender and
                    // no image, the map holds phone, socialAccount, socialType, verifyCode and
                    // name.
                    map.clear();
                    map.put("phone", phoneNumber);
                    if(!TextUtils.isEmpty(currentSocialUserEntity.getSocialAccount())){
                        map.put("socialAccount", currentSocialUserEntity.getSocialAccount());
                    }
                    map.put("socialType", currentSocialUserEntity.getSocialType());
                    if(!TextUtils.isEmpty(currentSocialUserEntity.getGender())){
                        map.put("gender",currentSocialUserEntity.getGender());
                    }
                    map.put("verifyCode", passCode);
                    if(!TextUtils.isEmpty(currentSocialUserEntity.getSocialUserName())){
                        map.put("name", currentSocialUserEntity.getSocialUserName());
                    }
                    if(!TextUtils.isEmpty(currentSocialUserEntity.getSocialUserImg())){
                        map.put("userImg", currentSocialUserEntity.getSocialUserImg());
                    }
                    // The dialog is assigned after submitting and is still in time: the result
                    // comes through mHandler on the main thread, which cannot run until this click
                    // handler returns.
                    MyApplication.getInstance().threadPool.submit(new BindPhoneRunnable(map, mHandler));

                    myDialog = new MyDialog(this );
                    TextView tvMessage = (TextView) myDialog.findViewById(R.id.message);
                    tvMessage.setText(mResource.getString(R.string.binding));
                    myDialog.show();
                }
                break;
        }
    }

    /**type=2, acctType=0, acct=mobile*/
    private void getPassCode() {
        // Clearing first drops bind fields such as verifyCode left from an earlier confirm click.
        // lang comes from BaseActivity, and newVersion is a fixed string.
        map.clear();
        map.put("type", "2");
        map.put("acctType", "0");
        map.put("acct", phoneNumber);
        map.put("lang", lang);
        map.put("areaCode", resultAreaCode);
        map.put("socialType", currentSocialUserEntity.getSocialType());
        map.put("socialAccount", currentSocialUserEntity.getSocialAccount());
        map.put("newVersion", "3.0.24");
        MyApplication.getInstance().threadPool.submit(new PassCodeRunnable(mHandler, map, this));
    }

    /**登录环信，同时初始化一些东西，如组列表，以及一些数据*/
    private void huanXinLogin(final UserEntity userLoginEntity){
        //登录环信
        EMChatManager.getInstance().login(userLoginEntity.getUserNick(), "123456", new EMCallBack() {
            // Logs into the chat service with the user's nickname as the account name and a fixed
            // password. On success the try block stores those credentials in MyApplication, loads
            // groups, conversations and contacts, saves the user locally, destroys
            // UserLoginActivity and InputMobileNumActivity by class name and finishes this screen.
            @Override
            public void onSuccess() {
                try {
                    MyApplication.getInstance().setUserName(userLoginEntity.getUserNick());
                    MyApplication.getInstance().setPassword("123456");
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    LoginUtil.initializeContacts(VerfiyMobileNumberActivity.this);
                    myDialog.dismiss();
                    LoginUtil.saveUserData(SystemTempData.getInstance(VerfiyMobileNumberActivity.this), userLoginEntity);
                    MyApplication.getInstance().destoryActivity(UserLoginActivity.class.getSimpleName());
                    MyApplication.getInstance().destoryActivity(InputMobileNumActivity.class.getSimpleName());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getInstance().logout(null);
                            Toast.makeText(VerfiyMobileNumberActivity.this, R.string.login_failure_failed,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                // Reached only when setup succeeded; the nickname sent is
                // MyApplication.currentUserNick, trimmed.
                EMChatManager.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim());
                // finish() already ran in the try block, so isFinishing() is true here and this
                // dismiss is skipped; the dialog was dismissed earlier in the try block.
                if (!VerfiyMobileNumberActivity.this.isFinishing() && myDialog.isShowing()) {
                    myDialog.dismiss();
                }

                Intent intent = new Intent(VerfiyMobileNumberActivity.this,
                        MainActivity.class);
                startActivity(intent);

                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                // The error path moves to the main thread before touching the dialog or showing a
                // toast, and appends the service's message to the login-failed text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != myDialog) {
                            myDialog.dismiss();
                        }
                        Toast.makeText(VerfiyMobileNumberActivity.this,
                                getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
