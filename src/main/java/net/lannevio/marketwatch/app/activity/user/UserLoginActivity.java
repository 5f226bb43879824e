/*
 * Runs the login screen: account and password login through a background LoginRunnable, plus
 * WeChat, QQ, Sina Weibo and Facebook sign-in, where the last three gather a profile into the
 * shared map and submit a ThirdRegisterRunnable. Background results come back on mHandler as
 * message codes 0 to 3, and a WeChat result arrives as an EventBus map keyed "wechat_login". A
 * login that has a nickname then signs into the Easemob chat server in huanXinLogin, which saves
 * the credentials and contacts, posts a "user_login" event and finishes. onCreate must run
 * ButterKnife.bind and the init methods before any tap, because the handlers use the views and SDK
 * objects these create. onActivityResult hands returning results to the QQ, Weibo and Facebook
 * SDKs.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.entity.user.SocialUserEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.huanxin.DemoHXSDKHelper;
import net.lannevio.marketwatch.app.huanxin.db.UserDao;
import net.lannevio.marketwatch.app.listener.QQBaseUiListener;
import net.lannevio.marketwatch.app.runnable.ThirdRegisterRunnable;
import net.lannevio.marketwatch.app.runnable.user.LoginRunnable;
import net.lannevio.marketwatch.app.util.AccessTokenKeeper;
import net.lannevio.marketwatch.app.util.BarUtil;
import net.lannevio.marketwatch.app.util.JpushUtil;
import net.lannevio.marketwatch.app.util.LoginUtil;
import net.lannevio.marketwatch.app.util.PreferencesUtil;
import net.lannevio.marketwatch.app.util.ShareUtil;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends Activity {

    /**
     * These view fields are filled by the generated ViewBinder during ButterKnife.bind in onCreate
     * and are nulled again by its unbind.
     */
    @Bind(R.id.username_edit)
    EditText usernameEdit;
    @Bind(R.id.user_pwd_edit)
    EditText userPwdEdit;
    @Bind(R.id.iv_wechat)
    ImageView ivWechat;
    @Bind(R.id.iv_qq)
    ImageView ivQq;
    @Bind(R.id.iv_facebook)
    ImageView ivFacebook;
    @Bind(R.id.iv_sina)
    ImageView ivSina;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.pwd_forget_image)
    Button pwdForgetImage;
    @Bind(R.id.del_image)
    ImageButton delImg;
    @Bind(R.id.ib_show)
    ImageButton ib_show;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;

    // QQ
    private UserInfo userInfo;
    private IWXAPI wechatApi;
    private SendAuth.Req req;
    /**
     * tokenId and mTencent are static so that the static initOpenidAndToken can set them; tokenId
     * is later sent as the QQ socialAccount.
     */
    private static String tokenId;
    private static Tencent mTencent;
    private CallbackManager callbackManager;
    private AccessToken accessToken;

    private Oauth2AccessToken mAccessToken;
    private AuthInfo mAuthInfo;
    private SsoHandler     mSsoHandler;
    private UsersAPI mUsersAPI;

    /**
     * The map is shared by every login path: it holds the account login request parameters or the
     * latest social profile. Each path clears it before refilling it, and handler case 2 reads the
     * profile keys from whatever was put there last.
     */
    private Map<String, String> map = new HashMap<>();

    private boolean autoLogin;
    private MyDialog loginDialog;
    private MyApplication myApplication;
    private SystemTempData systemTempData;

    /**
     * Set by handler cases 0 and 1 from the entity that the background runnable returns.
     */
    private UserEntity loginUserEntity; //保存本界面登录的用户信息
    private SocialUserEntity currentSocialUserEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized before the branch below, so it runs on the auto-login
        // path too.
        FacebookSdk.sdkInitialize(getApplicationContext());
        //先判断用户是否已经登录过了
        if (DemoHXSDKHelper.getInstance().isLogined()) {
            autoLogin = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            BarUtil.setTitleColor(this, R.color.top_bar_color);
            setContentView(R.layout.user_login);

            myApplication = (MyApplication) getApplication();
            // Registers this activity with the application under its simple class name; onDestroy
            // removes it again.
            MyApplication.getInstance().addDestoryActivity(this, getClass().getSimpleName());

            // Binding must come before initUserInfo, showHideDelImg and addListener, since all
            // three use the bound views.
            ButterKnife.bind(this);

            initUserInfo(); //登录信息数据初始化
            initWechat();
            initQQ();
            initWeibo();
            // registerFacebook creates callbackManager, which onActivityResult calls without a
            // null check.
            registerFacebook();

            showHideDelImg();

            // The loading dialog is shown while a login request is in flight. It is dismissed by
            // handler case 0 when there is no nickname, by case 3, or by huanXinLogin.
            loginDialog = new MyDialog(this, 160, 120, R.layout.load_dir_page, R.style.Theme_dialog);
            TextView tvMessage = (TextView) loginDialog.findViewById(R.id.message);
            tvMessage.setText(getResources().getString(R.string.logining));

            systemTempData = SystemTempData.getInstance(this);
            // Registration is what lets onEventMainThread receive the maps posted on the default
            // bus; onDestroy unregisters.
            EventBus.getDefault().register(this); //注册eventBus

            addListener();
        }
    }

    private void addListener() {
        ib_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHidden starts true, so the first tap reveals the password and shows the
                // show_pwd icon. Each tap flips between the two states.
                if (isHidden) {
                    // 设置EditText文本为可见的
                    userPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_show.setBackgroundResource(R.mipmap.show_pwd);
                } else {
                    ib_show.setBackgroundResource(R.mipmap.hide_pwd);
                    // 设置EditText文本为隐藏的
                    userPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                userPwdEdit.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = userPwdEdit.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
    }

    /**
     * 初始化用户登录数据
     */
    private void initUserInfo() {
        // These preferences are written by huanXinLogin after a successful chat login, and it
        // always writes the username and the password together.
        String userName = PreferencesUtil.readString(this, "save_file", "username");

        if (userName != null) {
            usernameEdit.setText(userName);
            usernameEdit.setSelection(userName.length());
            String pwd = PreferencesUtil.readString(this, "save_file", "pwd");
            userPwdEdit.setText(pwd);
            userPwdEdit.setSelection(pwd.length());
        }
    }

    /**
     * 接收eventBus事件
     * @param userMap
     */
    public void onEventMainThread(Map<String, UserEntity> userMap) {
        if (userMap.containsKey("wechat_login")) { //微信登录
            UserEntity userEntity = userMap.get("wechat_login");
            loginDialog.show();
            huanXinLogin(userEntity);
        } else if(userMap.containsKey("set_login_info")) {
            UserEntity userEntity = userMap.get("set_login_info");

            // An email is preferred over a phone number; if both are empty the username box is
            // left as it was, but the password is still filled in.
            if (!TextUtils.isEmpty(userEntity.getEmail())) {
                usernameEdit.setText(userEntity.getEmail());
            } else if (!TextUtils.isEmpty(userEntity.getPhone())) {
                usernameEdit.setText(userEntity.getPhone());
            }

            userPwdEdit.setText(userEntity.getPwd());
        }
    }


    @OnClick(R.id.btn_login)
    void userLogin() {
        String userName = usernameEdit.getText().toString().trim();
        String pwd = userPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, getResources().getString(R.string.account_not_empty), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, getResources().getString(R.string.pwd_not_empty), Toast.LENGTH_LONG).show();
        } else if (!Utility.isEmail(userName)) { //非邮箱有可能是手机号码或者U币号
            loginDialog.show();

            map.clear();
            map.put("acct", userName);
            map.put("pwd", Utility.getMD5(pwd));
            map.put("acctType", "0"); //这个是手机号码的标识

            try {
                // LoginRunnable reports back through mHandler. If submitting throws, the error is
                // only logged.
                MyApplication.getInstance().threadPool.submit(new LoginRunnable(map, mHandler));
            } catch (Exception e) {
                Log.e("登錄異常信息", e.getMessage());
                e.printStackTrace();
            }
        } else if (Utility.isEmail(userName)) { //邮箱

            loginDialog.show();

            map.clear();
            map.put("acct", userName);
            map.put("pwd", Utility.getMD5(pwd));
            map.put("acctType", "1"); //这个是邮箱的标识

            try {
                MyApplication.getInstance().threadPool.submit(new LoginRunnable(map, mHandler));
            } catch (Exception e) {
                Log.e("登錄異常信息", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 忘記密碼
     */
    @OnClick(R.id.pwd_forget_image)
    void forgetPwd() {
        startActivity(new Intent(this, ResetPwdActivity.class));
    }

    @OnClick(R.id.del_image)
    void clearAccount() {
        usernameEdit.setText("");
    }

    @OnClick(R.id.username_edit)
    void clickNameEdit() {
        // Tapping the box shows the clear button when it already has text; showHideDelImg keeps
        // its visibility in step while the user types.
        if (!TextUtils.isEmpty(usernameEdit.getText().toString())) {
            delImg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.back_layout)
    void back() {
        finish();
    }

    //是否显示清除登录信息
    private void showHideDelImg() {
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the clear button and empty text hides it, so clearAccount's
                // setText("") also hides it through this watcher.
                if (s != null && s.length() > 0) {
                    delImg.setVisibility(View.VISIBLE);
                } else if (s != null && s.length() == 0) {
                    delImg.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 微信登錄
     */
    @OnClick(R.id.iv_wechat)
    void wechatLogin() {
        if (ShareUtil.isWeixinAvilible(this)) {
            req = new SendAuth.Req();
            // snsapi_userinfo is the WeChat OAuth scope that permits reading the user's profile.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // The static share flag on WXEntryActivity is cleared before the auth request is sent.
            WXEntryActivity.isWechatShare = false;
            wechatApi.sendReq(req);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_install_weixin), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注册
     */
    @OnClick(R.id.tv_reg)
    void reg() {
        Intent mIntent = new Intent(this, GetPassCodeActivity.class);
        startActivity(mIntent);
    }

    /**
     * QQ登錄
     */
    @OnClick(R.id.iv_qq)
    void QQLogin() {
        if (ShareUtil.isQQClientAvailable(this)) {
            // The scope "all" is passed, and the result reaches loginListener after
            // onActivityResult forwards it to mTencent.
            mTencent.login(this, "all", loginListener);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_install_qq), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 新浪微博登錄
     */
    @OnClick(R.id.iv_sina)
    void sinaLogin() {
        try {
            // The result reaches AuthListener through authorizeCallBack in onActivityResult. Any
            // exception raised here is shown as the not-installed message.
            mSsoHandler.authorize(new AuthListener());
        }catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.no_install_sina), Toast.LENGTH_SHORT).show();
            Log.e("sina error msg", e.getMessage());
        }
    }

    /**
     * facebook登錄
     */
    @OnClick(R.id.iv_facebook)
    void facebookLogin() {
        // The login result is routed through callbackManager in onActivityResult to the callback
        // registered in registerFacebook.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "user_friends"));
    }


    /**
     * The handler is created with this activity on the main thread, so the background runnables
     * can update the UI through it. Codes: 0 is an account login result, 1 a verified nickname, 2
     * a social account that still needs a phone number, and 3 an error string resource.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: //手机登录成功返回的信息
                    loginUserEntity = (UserEntity) msg.obj;

                    // With a nickname, the chat login starts and finishes the screen later from
                    // its callback. The user data and push alert setup below still run at once,
                    // without waiting for it.
                    if (!TextUtils.isEmpty(loginUserEntity.getUserNick())) {
                        huanXinLogin(loginUserEntity);
                    }

                    LoginUtil.saveUserData(systemTempData, loginUserEntity); //保存用户信息
                    JpushUtil.setMessageAlert(getApplicationContext());
                    // Without a nickname there is no chat login, so this branch closes the dialog,
                    // posts "user_login" and finishes right away.
                    if (TextUtils.isEmpty(loginUserEntity.getUserNick())) {
                        loginDialog.dismiss();
                        Map<String, String> loginMap = new HashMap<>();
                        loginMap.put("user_login", UserLoginActivity.class.toString());
                        EventBus.getDefault().post(loginMap);
                        finish();
                    }
                    break;

                case 1: //昵称验证成功
                    loginUserEntity = (UserEntity) msg.obj;
                    loginDialog.show();
                    huanXinLogin(loginUserEntity);
                    break;
                // The entity is built from the last social profile put in map; gender and userImg
                // are copied only when non-empty, since the Facebook path never puts userImg.
                case 2: //第三方登录时，昵称没注册过，需要验证手机号码
                    Intent mIntent = new Intent(UserLoginActivity.this, InputMobileNumActivity.class);

                    currentSocialUserEntity = new SocialUserEntity();
                    currentSocialUserEntity.setSocialAccount(map.get("socialAccount"));

                    if (!TextUtils.isEmpty(map.get("gender"))) {
                        currentSocialUserEntity.setGender(map.get("gender"));
                    }

                    currentSocialUserEntity.setSocialType(map.get("socialType"));
                    if (!TextUtils.isEmpty(map.get("userImg"))) {
                        currentSocialUserEntity.setSocialUserImg(map.get("userImg"));
                    }

                    currentSocialUserEntity.setSocialUserName(map.get("name"));
                    mIntent.putExtra("social_user_key", currentSocialUserEntity);
                    startActivity(mIntent);
                    break;
                case 3:
                    // msg.obj must be a boxed Integer holding a string resource ID; it is unboxed
                    // by the cast.
                    int resId = (int)msg.obj;
                    Toast.makeText(UserLoginActivity.this, getString(resId), Toast.LENGTH_LONG).show();
                    loginDialog.dismiss();
                    break;
            }
        }
    };


    //QQ登录回调函数
    QQBaseUiListener loginListener = new QQBaseUiListener(this) {
        @Override
        public void doComplete(JSONObject responese) {
            // The token must be stored before updateUserInfo, which fetches the profile only when
            // the session is valid.
            initOpenidAndToken(responese);
            updateUserInfo();
        }
    };

    /**
     * All three keys are read first, and the token and openid are set on mTencent only if none is
     * empty. A missing key makes getString throw, and the exception is swallowed. Because tokenId
     * is assigned first, a response with an access_token but no openid still updates tokenId while
     * mTencent stays unchanged.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            tokenId = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");

            if (!TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(tokenId, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    private void updateUserInfo() {
        // The session is valid only after initOpenidAndToken has stored a token, so a failed token
        // parse means no profile request.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {}
                @Override
                public void onComplete(final Object response) {
                    JSONObject json = (JSONObject) response;
                    map.clear();

                    try {
                        String gender = "";

                        // The value 男 maps to M and any other value maps to F. A missing gender or
                        // nickname key throws JSONException, and nothing is submitted.
                        if ((json.getString("gender")).equals("男")) {
                            gender = "M";
                        } else {
                            gender = "F";
                        }
                        map.put("name", json.getString("nickname"));
                        map.put("gender", gender);
                        // The QQ socialAccount is the access token kept in tokenId, not the
                        // openid.
                        map.put("socialAccount", tokenId);
                        map.put("socialType", "QQ");
                        map.put("userImg", json.getString("figureurl"));
                        // myApplication is set only on onCreate's full setup path, which is the
                        // only path that reaches these login buttons.
                        myApplication.threadPool.submit(new ThirdRegisterRunnable(mHandler, map));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onCancel() {
                }
            };

            userInfo = new UserInfo(this, mTencent.getQQToken());
            userInfo.getUserInfo(listener);
        }
    }

    /**
     * 初始化微信登錄
     */
    private void initWechat(){
        //初始化微信api接口
        wechatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        //将应用AppId注册到微信:
        wechatApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * 初始化QQ登录
     */
    private void initQQ(){
        // mTencent is static, so each new instance of this screen replaces it.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
    }


    /**
     * 初始化新浪微博登录
     */
    private void initWeibo(){
        // AuthInfo carries the app key, the redirect address and the requested scopes. The
        // SsoHandler built from it is bound to this activity, which passes results back to it
        // through authorizeCallBack.
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(UserLoginActivity.this, mAuthInfo);
    }

    /**
     * Logs, for each signing certificate of the named package, the Base64 form of its SHA-1
     * digest; this is the key-hash form that Facebook login uses.
     */
    private void initFaceBookKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "net.lannevio.marketwatch.app",
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * facebook登录回调监听
     */
    private void registerFacebook() {
        // The manager must exist before onActivityResult runs, because it is used there without a
        // null check.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        accessToken = loginResult.getAccessToken();
                        Log.d("FB", "access token got.");

                        // 获取用户的基本信息
                        GraphRequest request = GraphRequest.newMeRequest(accessToken, new
                                GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        // A null object means the Graph request returned no user,
                                        // so nothing is submitted.
                                        if (object == null) {
                                            return;
                                        }
                                        String gender = null;

                                        // Gender is put only when present: "male" becomes M and
                                        // any other non-empty value becomes F.
                                        if (!TextUtils.isEmpty(object.optString("gender"))) {
                                            if (object.optString("gender").equals("male")) {
                                                gender = "M";
                                            } else {
                                                gender = "F";
                                            }
                                        }

                                        map.clear();
                                        map.put("name", object.optString("name"));

                                        // optString returns an empty string for a missing key, so
                                        // birthday and Address are added only when the response
                                        // has them.
                                        if (object.optString("birthday") != null && !("").
                                                equals(object.optString("birthday"))) {
                                            map.put("birthday", object.optString("birthday"));
                                        }
                                        if (object.optString("address") != null && !("").
                                                equals(object.optString("address"))) {
                                            map.put("Address", object.optString("address"));
                                        }

                                        if (!TextUtils.isEmpty(object.optString("gender"))) {
                                            map.put("gender", gender);
                                        }
                                        // The Facebook socialAccount is the user's Graph id.
                                        map.put("socialAccount", object.optString("id"));
                                        map.put("socialType", "Facebook");
                                        myApplication.threadPool.submit(new ThirdRegisterRunnable(mHandler, map));
                                    }
                                });

                        Bundle parameters = new Bundle();
                        // The fields parameter limits the Graph response to the listed profile
                        // fields.
                        parameters.putString("fields", "id,name,link,birthday,location," +
                                "locale,languages,hometown,gender,age_range");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.d("FB", "CANCEL");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d("FB", exception.toString());
                    }
                });
    }

    /**
     * 新浪授权同调
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);

            // Only a valid session goes on to the profile lookup; otherwise a failure toast is
            // shown, with the returned code added when there is one.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(UserLoginActivity.this, mAccessToken);

                mUsersAPI = new UsersAPI(UserLoginActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
                // The uid must parse as a long, or NumberFormatException is thrown here.
                long uid = Long.parseLong(mAccessToken.getUid());
                // The profile response is handled by mySinaListener.
                mUsersAPI.show(uid, mySinaListener);

            } else {
                // 当您注册的应用程序签名不正确时，就会收到错误Code，请确保签名正确
                String code = values.getString("code");
                String message = getString(R.string.auth_fail);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(UserLoginActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(UserLoginActivity.this, R.string.auth_cancel, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(UserLoginActivity.this, R.string.weiboException,
                    Toast.LENGTH_LONG).show();
        }
    }


    private RequestListener mySinaListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            // An empty response is ignored without any message.
            if (!TextUtils.isEmpty(response)) {
                User user = User.parse(response);

                if (user != null) {
                    map.clear();
                    map.put("name", user.name);
                    // Gender is upper-cased so that it matches the other paths, for example "m"
                    // becomes "M".
                    map.put("gender", user.gender.toUpperCase());
                    map.put("Address", user.location);
                    map.put("socialAccount", user.id);
                    map.put("socialType", "Sina");
                    map.put("userImg", user.profile_image_url);
                    myApplication.threadPool.submit(new ThirdRegisterRunnable(mHandler, map));
                } else {
                    // When parsing fails, the raw response text is shown.
                    Toast.makeText(UserLoginActivity.this, response, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ErrorInfo.parse(e.getMessage());
            Toast.makeText(UserLoginActivity.this, "error", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * 环信服务器登录
     * @param userLoginEntity
     */
    private void huanXinLogin(final UserEntity userLoginEntity) {
        // The chat account is the user's nickname, so this must only be called with a non-empty
        // getUserNick, as handler case 0 checks.
        EMChatManager.getInstance().login(userLoginEntity.getUserNick(), "123456", new EMCallBack() {

            @Override
            public void onSuccess() {
                try {
                    MyApplication.getInstance().setUserName(userLoginEntity.getUserNick());
                    MyApplication.getInstance().setPassword("123456");
                    // ** 第一次登录或者之前logout后，加载所有本地群和回话
                    // ** manually load all local groups and conversations
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();

                    String userName = usernameEdit.getText().toString().trim();
                    // The typed credentials are saved for initUserInfo only when the username box
                    // has text.
                    if (!TextUtils.isEmpty(userName)) {
                        PreferencesUtil.write(UserLoginActivity.this, "save_file", "username", usernameEdit.getText().toString().trim());
                        PreferencesUtil.write(UserLoginActivity.this, "save_file", "pwd", userPwdEdit.getText().toString().trim());
                    }

                    // 处理好友和群组
                    initializeContacts();

                    loginDialog.dismiss();
                    LoginUtil.saveUserData(systemTempData, userLoginEntity); //保存用户信息
                    //更新当前用户的nickname, nickname为用户的nick。
                    EMChatManager.getInstance().updateCurrentUserNick(userLoginEntity.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the app logs out, shows a toast and returns early, skipping
                    // the event and finish, so the user stays on this screen.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            MyApplication.getInstance().logout(null);
                            Toast.makeText(UserLoginActivity.this, R.string.login_failure_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                // 更新当前用户的nickname
                EMChatManager.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim());

                // The dialog is closed again only while it is still showing and the activity is
                // not already finishing.
                if (!UserLoginActivity.this.isFinishing() && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }

                // 进入主页面
                Map<String, String> map = new HashMap<>();
                map.put("user_login", UserLoginActivity.class.toString());
                EventBus.getDefault().post(map);

                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // A chat login error still posts "user_login" and finishes, like success, but
                // without saving credentials or contacts.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("user_login", UserLoginActivity.class.toString());
                        EventBus.getDefault().post(map);
                        finish();
                    }
                });

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 10100 with result code 10101, the data goes to
        // mTencent.handleLoginData, and the same intent is then sent on to MainActivity.
        if(requestCode == 10100 ){
            if(resultCode == 10101){
                mTencent.handleLoginData(data, new QQBaseUiListener(this));
                data.setClass(UserLoginActivity.this, MainActivity.class);
                startActivity(data);
            }
        }

        // Every result is also passed to the QQ, Weibo and Facebook handlers in turn; each SDK
        // decides whether the request code is its own.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }

        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * True while the password is masked; addListener flips it on each tap of ib_show.
     */
    private boolean isHidden = true;
    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent calls in onResume and onPause come in pairs so analytics can time each
        // visit to the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration and the application's activity record from onCreate.
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().removeActivity(this);
    }


    /**
     * 登陆成功后要做的事情
     */
    private void initializeContacts() {
        // Builds the two fixed list entries, keyed by their usernames, and stores them both in the
        // application's memory and in the local contact database through UserDao.
        Map<String, net.lannevio.marketwatch.app.huanxin.domain.User> userlist = new HashMap<>();
        // 添加user"申请与通知"
        net.lannevio.marketwatch.app.huanxin.domain.User newFriends = new net.lannevio.marketwatch.app.huanxin.domain.User();
        newFriends.setUsername("item_new_friends");
        String strChat = getResources().getString(
                R.string.Application_and_notify);
        newFriends.setNick(strChat);

        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        net.lannevio.marketwatch.app.huanxin.domain.User groupUser = new net.lannevio.marketwatch.app.huanxin.domain.User();
        String strGroup = getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        // Only the groups entry gets an empty header; the new-friends entry keeps whatever default
        // User provides.
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 存入内存
        MyApplication.getInstance().setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(UserLoginActivity.this);
        List<net.lannevio.marketwatch.app.huanxin.domain.User> users = new ArrayList<>(userlist.values());
        dao.saveContactList(users);
    }
}
