/*
 * Shows and edits the user's profile: avatar, nickname, gender, summary, phone, email and four
 * linked social accounts. onCreate shows a loading dialog, sets up the SDK clients and submits
 * LoadUserInfoRunable to the app thread pool; background runnables report back through mHandler,
 * which dismisses the dialog and either fills the views or shows a toast. Row clicks either open
 * other activities or start a third-party login whose callback fills the shared map and submits
 * BindUserInfoRunnable, with socialMarking recording which service is being bound. Unbind and
 * photo flows return through onActivityResult, and SystemTempData is updated on each change so
 * that onResume can redraw the rows from it.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropUtil;
import com.squareup.picasso.Picasso;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.MainActivity;
import net.lannevio.marketwatch.app.entity.eventBus.WechatBindEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.fragment.main.PersonalFragment;
import net.lannevio.marketwatch.app.listener.QQBaseUiListener;
import net.lannevio.marketwatch.app.popupWindow.WindowUtil;
import net.lannevio.marketwatch.app.runnable.user.BindUserInfoRunnable;
import net.lannevio.marketwatch.app.runnable.user.LoadUserInfoRunable;
import net.lannevio.marketwatch.app.runnable.user.ModifyUserInfoRunnable;
import net.lannevio.marketwatch.app.runnable.user.UploadImgRunnable;
import net.lannevio.marketwatch.app.util.AccessTokenKeeper;
import net.lannevio.marketwatch.app.util.Utility;
import net.lannevio.marketwatch.app.view.CircleImageView;
import net.lannevio.marketwatch.app.view.MyDialog;
import net.lannevio.marketwatch.app.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑资料页
 */
public class EditPersonalDataActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.civ_mySelf)
    CircleImageView civMySelf;
    @Bind(R.id.tv_usernick)
    TextView tvUsernick;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_introduce)
    TextView tvIntroduce;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_qq_num)
    TextView tvQqNum;
    @Bind(R.id.tv_weChat_num)
    TextView tvWeChatNum;
    @Bind(R.id.tv_sina_account)
    TextView tvSinaAccount;
    @Bind(R.id.tv_facebook_account)
    TextView tvFacebookAccount;
    @Bind(R.id.rv_phone)
    RelativeLayout rvPhone;
    @Bind(R.id.rv_introduce)
    RelativeLayout rvIntroduce;
    @Bind(R.id.rv_photo)
    RelativeLayout rvPhoto;
    @Bind(R.id.rv_sex)
    RelativeLayout rvSex;
    @Bind(R.id.rv_email)
    RelativeLayout rvEmail;
    @Bind(R.id.rv_qq)
    RelativeLayout rvQq;
    @Bind(R.id.rv_wechat)
    RelativeLayout rvWechat;
    @Bind(R.id.rv_sina)
    RelativeLayout rvSina;
    @Bind(R.id.rv_facebook)
    RelativeLayout rvFacebook;
    @Bind(R.id.rv_usernick)
    RelativeLayout rvUserNick;

    /**
     * Assigned in onResume and again in bindData. The click and unbind-result paths read
     * it.
     */
    private SystemTempData systemTempData;
    /**
     * Loading dialog created and shown in initViews. Every case mHandler handles dismisses it, and
     * each bind request shows it again with tvMsg set to the binding text.
     */
    private MyDialog myDialog;
    private TextView tvMsg;
    /**
     * The last profile delivered to mHandler case 0. It stays null until then, which is why the
     * sex window checks it before reading the gender.
     */
    private UserEntity userEntity;
    private Resources resources;

    // 新浪微博客户端 应用的 App Key
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    // 新浪微博客户端 应用的 redirect URL
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    // 新浪微博客户端 申请高级权限
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";

    /**
     * The UNBIND_* codes are passed to startActivityForResult and matched in onActivityResult.
     * Every code must stay distinct from the others and from 10100, Crop.REQUEST_PICK,
     * Crop.REQUEST_CROP and 1001, which onActivityResult also routes on.
     */
    private static final int BIND_QQ_REQUEST_CODE = 0x000;
    private static final int UNBIND_QQ_REQUEST_CODE = 0x001;
    private static final int BIND_WECHAT_REQUEST_CODE = 0x002;
    private static final int UNBIND_WECHAT_REQUEST_CODE = 0x003;
    private static final int BIND_SINA_REQUEST_CODE = 0x004;
    private static final int UNBIND_SINA_REQUEST_CODE = 0X005;
    private static final int BIND_FACEBOOK_REQUEST_CODE = 0x006;
    private static final int UNBIND_FACEBOOK_REQUEST_CODE = 0X007;

    /**
     * 0,表示QQ绑定与解绑操作的标记
     * 1,表示微信绑定与微信解绑操作的标记
     * 2,表示微博绑定与解绑操作的标记
     * 3,表示Facebook绑定与解绑操作的标记
     */
    private int onBindMarking;

    /**
     * Shared request map reused by loadData, every bind submission and the gender update. The bind
     * and gender paths clear it first so that keys from an earlier request, such as marking or
     * gender, are not sent again; loadData only adds the token.
     */
    private Map<String, String> map = new HashMap<>();

    private IWXAPI wechatApi;
    /**
     * 新浪微博
     */
    // 授权认证所需要的信息
    private AuthInfo mAuthInfo;
    private SendAuth.Req req;
    /**
     * 新浪微博
     */
    // sso 授权
    private SsoHandler mSsoHandler;

    /**
     * Created in registerFacebook. onActivityResult forwards every result to it so the login
     * callback registered there can fire.
     */
    private CallbackManager callbackManager;
    private AccessToken accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output URI so a camera result that arrives after the activity was
        // recreated can still be cropped.
        if (savedInstanceState != null) {
            tempUri = savedInstanceState.getParcelable("tempUri");
        }
        // The Facebook SDK is initialized before registerFacebook below uses any of its classes.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.edit_personal_data);
        ButterKnife.bind(this);
        // Registers for onEventMainThread(WechatBindEntity); onDestroy unregisters, matching this
        // call.
        EventBus.getDefault().register(this);
        resources = getResources();
        initViews();
        initQQ();
        initWeibo();
        registerFacebook();
        initWechat();
        // loadData runs last, after initViews has shown the dialog, because its reply dismisses
        // the dialog and fills the bound views.
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it, the camera branch of onActivityResult
        // would call getPath on a null tempUri after the activity is recreated.
        outState.putParcelable("tempUri", tempUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 初始化控件，并设置监听事件
     */
    private void initViews() {
        tvTitle.setText(resources.getString(R.string.edit_data));
        // The dialog is shown right away and stays up until mHandler receives a reply.
        myDialog = new MyDialog(this);
        // The message view is kept so later bind requests can switch the same dialog to the
        // binding text.
        tvMsg = (TextView) myDialog.findViewById(R.id.message);
        myDialog.show();
        rvPhone.setOnClickListener(this);
        rvEmail.setOnClickListener(this);
        rvIntroduce.setOnClickListener(this);
        rvPhoto.setOnClickListener(this);
        rvSex.setOnClickListener(this);
        rvUserNick.setOnClickListener(this);
        rvQq.setOnClickListener(this);
        rvWechat.setOnClickListener(this);
        rvSina.setOnClickListener(this);
        rvFacebook.setOnClickListener(this);
    }

    /**
     * Receives results posted by the runnables, keyed by msg.what: 0 carries a UserEntity to
     * display, 1 means the social account is already tied to another account, 2 means the bind
     * succeeded, 3 shows the generic system error, and 5 carries a String to toast. Cases 1 and 2
     * branch on socialMarking (2 QQ, 3 WeChat, 4 Sina, anything else Facebook), so socialMarking
     * must be set before a bind request is submitted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    myDialog.dismiss();
                    userEntity = (UserEntity) msg.obj;
                    bindData(userEntity);
                    break;
                case 1:
                    myDialog.dismiss();
                    // 第三方账号已绑定其他账号
                    if (socialMarking == 2)
                        Toast.makeText(EditPersonalDataActivity.this, resources.getString(R.string.qq_bind_other_account), Toast.LENGTH_SHORT).show();
                    else if (socialMarking == 3)
                        Toast.makeText(EditPersonalDataActivity.this, resources.getString(R.string.wechat_bind_other_account), Toast.LENGTH_SHORT).show();
                    else if (socialMarking == 4)
                        Toast.makeText(EditPersonalDataActivity.this, resources.getString(R.string.sina_bind_other_account), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(EditPersonalDataActivity.this, resources.getString(R.string.facebook_bind_other_account), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    myDialog.dismiss();
                    Toast.makeText(EditPersonalDataActivity.this, resources.getString(R.string.bind_success), Toast.LENGTH_SHORT).show();
                    // Facebook binds set socialMarking to 6 and fall into the final else. A new
                    // marking value would also land there unless it is given its own branch.
                    if (socialMarking == 2) {
                        tvQqNum.setText(socialName);
                        // Writing the name into SystemTempData stops the next onResume from
                        // putting the old value back into the row.
                        SystemTempData.getInstance(EditPersonalDataActivity.this).setQq(socialName);
                    } else if (socialMarking == 3) {
                        tvWeChatNum.setText(socialName);
                        SystemTempData.getInstance(EditPersonalDataActivity.this).setWechat(socialName);
                    } else if (socialMarking == 4) {
                        tvSinaAccount.setText(socialName);
                        SystemTempData.getInstance(EditPersonalDataActivity.this).setWeibo(socialName);
                    } else {
                        tvFacebookAccount.setText(socialName);
                        SystemTempData.getInstance(EditPersonalDataActivity.this).setFaceBook(socialName);
                    }
                    break;
                case 3:
                    myDialog.dismiss();
                    Toast.makeText(EditPersonalDataActivity.this, resources.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    myDialog.dismiss();
                    Toast.makeText(EditPersonalDataActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 填充布局，放置内容
     */
    private void bindData(UserEntity userEntity) {
        // An empty image URL is skipped and the current avatar is kept; otherwise Picasso shows
        // the default avatar until the image loads.
        if (!TextUtils.isEmpty(userEntity.getUserImg())) {
            Picasso.with(this)
                    .load(userEntity.getUserImg())
                    .placeholder(R.mipmap.default_user_avatar)
                    .into(civMySelf);
        }

        tvUsernick.setText(userEntity.getName());

        String gender = userEntity.getGender();
        if (!TextUtils.isEmpty(gender)) {
            // "M" shows the man string, any other non-empty value such as "F" shows woman, and an
            // empty gender leaves the row unchanged.
            if (gender.equals("M"))
                tvSex.setText(resources.getString(R.string.man));
            else
                tvSex.setText(resources.getString(R.string.woman));
        }

        tvIntroduce.setText(userEntity.getSummary());
        tvMobile.setText(userEntity.getPhone());
        tvEmail.setText(userEntity.getEmail());
        tvQqNum.setText(userEntity.getQq());
        tvWeChatNum.setText(userEntity.getWechat());
        tvSinaAccount.setText(userEntity.getWeibo());
        tvFacebookAccount.setText(userEntity.getFaceBook());

        // Copies phone, email and the four social accounts into SystemTempData so that onResume
        // and the click handlers, which read from there, see the server values. Name, summary and
        // gender are not copied here.
        systemTempData = SystemTempData.getInstance(this);
        systemTempData.setPhone(userEntity.getPhone());
        systemTempData.setEmail(userEntity.getEmail());
        systemTempData.setQq(userEntity.getQq());
        systemTempData.setWechat(userEntity.getWechat());
        systemTempData.setWeibo(userEntity.getWeibo());
        systemTempData.setFaceBook(userEntity.getFaceBook());
    }

    /**
     * Redraws the text rows from SystemTempData each time the screen returns, so values stored
     * there while this screen was hidden show up. Before the first load reply, the rows show
     * whatever SystemTempData already holds.
     */
    protected void onResume() {
        super.onResume();
        systemTempData = SystemTempData.getInstance(this);
        String phoneNum = systemTempData.getPhone();
        String emailNum = systemTempData.getEmail();
        String userNick = systemTempData.getName();
        String summary = systemTempData.getSummary();

        tvUsernick.setText(userNick);
        tvIntroduce.setText(summary);
        tvEmail.setText(emailNum);
        tvMobile.setText(phoneNum);
        tvQqNum.setText(systemTempData.getQq());
        tvWeChatNum.setText(systemTempData.getWechat());
        tvSinaAccount.setText(systemTempData.getWeibo());
        tvFacebookAccount.setText(systemTempData.getFaceBook());
    }

    // 方法中参数就是事件实体类
    public void onEventMainThread(WechatBindEntity wechatBindEntity) {
        // socialName and socialMarking are set before submitting so that mHandler cases 1 and 2
        // report on the WeChat row.
        socialName = wechatBindEntity.getSocialName();
        socialMarking = 3;

        map.clear();
        map.put("marking", Integer.toString(socialMarking));
        map.put("socialAccount", wechatBindEntity.getSocialAccount());
        // The socialType strings (QQ, Weichart, Sina, Facebook) differ per service and are sent
        // exactly as written.
        map.put("socialType", "Weichart");
        map.put("name", socialName);
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new BindUserInfoRunnable(map, mHandler));
        tvMsg.setText(resources.getString(R.string.binding));
        myDialog.show();
    }

    /**
     * ********************* 请求服务器获取数据 *************************
     */
    private void loadData() {
        // The map is not cleared here. This runs once from onCreate, before any other path has
        // filled it.
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new LoadUserInfoRunable(map, mHandler));
    }

    /**
     * Adds the session token to the caller's fields and submits ModifyUserInfoRunnable, whose
     * reply goes to mHandler. The no-argument updateUserInfo is a separate method that fetches the
     * QQ profile instead.
     */
    private void updateUserInfo(Map<String, String> map) {
        map.put("token", SystemTempData.getInstance(this).getToken());
        MyApplication.getInstance().threadPool.submit(new ModifyUserInfoRunnable(map, mHandler));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_usernick:
                String userNick = tvUsernick.getText().toString().trim();
                // The nickname extra is only added when it is non-empty, so the edit screen gets
                // no extra at all rather than an empty one.
                Intent mIntent = new Intent(new Intent(this, UpdateUserNickActivity.class));
                if (!TextUtils.isEmpty(userNick))
                    mIntent.putExtra("userNick", userNick);
                startActivity(mIntent);
                break;
            case R.id.rv_photo:
                // WindowUtil shows the popup, and uploadPhoto then wires up its two choices.
                PopupWindow mPopupWindow = WindowUtil.showUploadUserPhoto(this);
                uploadPhoto(mPopupWindow);
                break;
            case R.id.rv_sex:
                showSelectSexWindow();
                break;
            case R.id.rv_introduce:
                String introduce = tvIntroduce.getText().toString().trim();
                Intent introduceIntent = new Intent(new Intent(this, EditSummaryActivity.class));
                if (!TextUtils.isEmpty(introduce))
                    introduceIntent.putExtra("introduce", introduce);
                startActivity(introduceIntent);
                break;
            case R.id.rv_phone:
                // An empty stored phone opens BindActivity to add one; otherwise
                // ChangeUnbindActivity receives the current number. Both screens get type
                // "phoneType".
                String userPhoneNumber = systemTempData.getPhone();
                if (TextUtils.isEmpty(userPhoneNumber)) {
                    mIntent = new Intent(this, BindActivity.class);
                    mIntent.putExtra("type", "phoneType");
                    startActivity(mIntent);
                } else {
                    mIntent = new Intent(this, ChangeUnbindActivity.class);
                    mIntent.putExtra("type", "phoneType");
                    mIntent.putExtra("phoneNum", userPhoneNumber);
                    startActivity(mIntent);
                }
                break;
            case R.id.rv_email:
                if (TextUtils.isEmpty(systemTempData.getEmail())) {
                    Intent emailIntent = new Intent(this, BindActivity.class);
                    emailIntent.putExtra("type", "emailType");
                    startActivity(emailIntent);
                } else {
                    // Unlike the phone row, the email passed on here is read from the view's text,
                    // not from SystemTempData.
                    String emialNum = tvEmail.getText().toString().trim();
                    Intent emailIntent = new Intent(this, ChangeUnbindActivity.class);
                    emailIntent.putExtra("type", "emailType");
                    emailIntent.putExtra("emailNum", emialNum);
                    startActivity(emailIntent);
                }
                break;
            case R.id.rv_qq:
                // Each social row follows the same pattern. With no stored account, it starts that
                // service's login, whose callback later submits the bind. With a stored account,
                // it sets onBindMarking and asks the user to confirm the unbind.
                if (TextUtils.isEmpty(systemTempData.getQq())) {
                    mTencent.login(this, "all", loginListener);
                } else {
                    onBindMarking = 0;
                    showUnBindPopupWindow();
                }
                break;
            case R.id.rv_wechat:
                if (TextUtils.isEmpty(systemTempData.getWechat())) {
                    req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wechatApi.sendReq(req);
                    // After the request is sent, the WeChat bind itself is submitted from
                    // onEventMainThread when a WechatBindEntity is posted.
                    WXEntryActivity.isBind = true;
                } else {
                    onBindMarking = 1;
                    showUnBindPopupWindow();
                }
                break;
            case R.id.rv_sina:
                if (TextUtils.isEmpty(systemTempData.getWeibo())) {
                    // An exception thrown by authorize is caught, logged and reported with the
                    // no_install_sina message.
                    try {
                        mSsoHandler.authorize(new AuthListener());
                    } catch (Exception e) {
                        Toast.makeText(this, getResources().getString(R.string.no_install_sina), Toast.LENGTH_SHORT).show();
                        Log.e("error msg", e.getMessage());
                    }
                } else {
                    onBindMarking = 2;
                    showUnBindPopupWindow();
                }
                break;
            case R.id.rv_facebook:
                if (TextUtils.isEmpty(systemTempData.getFaceBook())) {
                    // The login result reaches callbackManager through onActivityResult, and from
                    // there the callback registered in registerFacebook.
                    LoginManager.getInstance().logInWithReadPermissions(
                            this,
                            Arrays.asList("public_profile", "user_friends"));
                } else {
                    onBindMarking = 3;
                    showUnBindPopupWindow();
                }
                break;
        }
    }

    /**
     * 解绑
     */
    private void showUnBindPopupWindow() {
        // Builds a full-screen confirmation popup whose text and follow-up depend on
        // onBindMarking, which onClick sets just before calling. Confirming starts
        // UnBindThirdActivity for a result with the matching UNBIND_* code, and onActivityResult
        // clears that row on RESULT_OK.
        View unBindView = LayoutInflater.from(this).inflate(R.layout.focus_dialog, null);
        final PopupWindow unBindAnswerWindow = new PopupWindow(unBindView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        unBindAnswerWindow.setFocusable(true);
        unBindAnswerWindow.setOutsideTouchable(true);
        unBindAnswerWindow.setClippingEnabled(false);
        // Setting a background drawable lets the focusable popup be dismissed by outside touches
        // and the back key on older platform versions.
        unBindAnswerWindow.setBackgroundDrawable(new BitmapDrawable());
        unBindAnswerWindow.setAnimationStyle(R.style.windowAnimation);
        unBindAnswerWindow.showAtLocation(unBindView, Gravity.CENTER, 0, 0);
        TextView tvTitle = (TextView) unBindView.findViewById(R.id.tv_title);
        if (onBindMarking == 0)
            tvTitle.setText(resources.getString(R.string.unbind_qq_msg) + "\n" + resources.getString(R.string.unbind_answer));
        else if (onBindMarking == 1)
            tvTitle.setText(resources.getString(R.string.unbind_wechat_msg) + "\n" + resources.getString(R.string.unbind_answer));
        else if (onBindMarking == 2)
            tvTitle.setText(resources.getString(R.string.unbind_sina_msg) + "\n" + resources.getString(R.string.unbind_answer));
        else if (onBindMarking == 3)
            tvTitle.setText(resources.getString(R.string.unbind_facebook_msg) + "\n" + resources.getString(R.string.unbind_answer));
        Button btnSure = (Button) unBindView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) unBindView.findViewById(R.id.btn_cancel);
        LinearLayout llContent = (LinearLayout) unBindView.findViewById(R.id.ll_content);
        LinearLayout llRoot = (LinearLayout) unBindView.findViewById(R.id.ll_root);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindAnswerWindow.dismiss();
                if (onBindMarking == 0) {
                    Intent unBindQQIntent = new Intent(EditPersonalDataActivity.this, UnBindThirdActivity.class);
                    unBindQQIntent.putExtra("unbind_type", "unbind_qq");
                    // The UNBIND_* request code is what tells onActivityResult which row to clear.
                    startActivityForResult(unBindQQIntent, UNBIND_QQ_REQUEST_CODE);
                } else if (onBindMarking == 1) {
                    Intent unBindWechatIntent = new Intent(EditPersonalDataActivity.this, UnBindThirdActivity.class);
                    unBindWechatIntent.putExtra("unbind_type", "unbind_wechat");
                    startActivityForResult(unBindWechatIntent, UNBIND_WECHAT_REQUEST_CODE);
                } else if (onBindMarking == 2) {
                    Intent unBindSinaIntent = new Intent(EditPersonalDataActivity.this, UnBindThirdActivity.class);
                    unBindSinaIntent.putExtra("unbind_type", "unbind_sina");
                    startActivityForResult(unBindSinaIntent, UNBIND_SINA_REQUEST_CODE);
                } else if (onBindMarking == 3) {
                    Intent unBindFacebookIntent = new Intent(EditPersonalDataActivity.this, UnBindThirdActivity.class);
                    unBindFacebookIntent.putExtra("unbind_type", "unbind_facebook");
                    startActivityForResult(unBindFacebookIntent, UNBIND_FACEBOOK_REQUEST_CODE);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindAnswerWindow.dismiss();
            }
        });
        // The content box consumes its own touches so they never reach llRoot, whose listener
        // dismisses the window. Only taps on the area around the box close the popup.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                unBindAnswerWindow.dismiss();
                return false;
            }
        });
    }

    /*******************    绑定QQ        *********************/
    private static Tencent mTencent;

    private UserInfo userInfo;

    /**
     * Passed to mTencent.login for the QQ row. On completion it stores the token and openid, then
     * requests the QQ profile to get the nickname for the bind.
     */
    QQBaseUiListener loginListener = new QQBaseUiListener(this) {
        @Override
        public void doComplete(JSONObject responese) {
            // Order matters: the token and openid must be set on mTencent before updateUserInfo
            // checks isSessionValid and builds UserInfo from getQQToken.
            initOpenidAndToken(responese);
            updateUserInfo();
        }
    };

    /**
     * Static because the static initOpenidAndToken writes it. The QQ access token is sent as
     * socialAccount in the bind request.
     */
    private static String tokenId;
    /**
     * Records which service the pending bind is for (2 QQ, 3 WeChat, 4 Sina, 6 Facebook). mHandler
     * cases 1 and 2 read it.
     */
    private int socialMarking;
    private String socialName;

    private void initQQ() {
        // Replaces the static client each time the activity is created.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    /**
     * 获取用户信息
     */
    private void updateUserInfo() {
        // Without a valid session, nothing is requested and no feedback is shown.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                    // A reply without a nickname throws JSONException, which is only printed, so
                    // no bind is submitted in that case.
                    JSONObject json = (JSONObject) response;
                    try {
                        socialName = json.getString("nickname");
                        socialMarking = 2;
                        map.clear();
                        map.put("marking", Integer.toString(socialMarking));
                        map.put("socialAccount", tokenId);
                        map.put("socialType", "QQ");
                        map.put("name", socialName);
                        map.put("token", SystemTempData.getInstance(EditPersonalDataActivity.this).getToken());
                        MyApplication.getInstance().threadPool.submit(new BindUserInfoRunnable(map, mHandler));
                        tvMsg.setText(resources.getString(R.string.binding));
                        myDialog.show();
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
     * Reads access_token, expires_in and openid from the QQ login reply and gives them to the
     * client only when all three are non-empty. Any exception, such as a missing key, is
     * swallowed; tokenId may already have been set when that happens.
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

    /*****************     绑定新浪微博     *******************/
    // 用于获取微博用户信息
    private UsersAPI mUsersAPI;

    // 授权得到的 Token
    private Oauth2AccessToken mAccessToken;

    /**
     * Handles the Weibo user lookup started by AuthListener. A parsed user becomes a Sina bind
     * request with marking 4 and socialAccount user.id, a non-empty response that does not parse
     * is shown raw in a toast, and an empty response is ignored.
     */
    private RequestListener mySinaListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                User user = User.parse(response);
                if (user != null) {
                    socialName = user.name;
                    socialMarking = 4;
                    map.clear();
                    map.put("marking", Integer.toString(socialMarking));
                    map.put("socialAccount", user.id);
                    map.put("socialType", "Sina");
                    map.put("name", socialName);
                    map.put("token", SystemTempData.getInstance(EditPersonalDataActivity.this).getToken());
                    MyApplication.getInstance().threadPool.submit(new BindUserInfoRunnable(map, mHandler));
                    tvMsg.setText(resources.getString(R.string.binding));
                    myDialog.show();
                } else
                    Toast.makeText(EditPersonalDataActivity.this, response, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ErrorInfo.parse(e.getMessage());
            Toast.makeText(EditPersonalDataActivity.this, "error", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 初始化Weibo授权参数
     */
    private void initWeibo() {
        // The SsoHandler built here only completes if its results are forwarded, which
        // onActivityResult does through authorizeCallBack.
        mAuthInfo = new AuthInfo(this, APP_KEY, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(this, mAuthInfo);
    }

    /**
     * 注册微信
     */
    private void initWechat() {
        // Registers the app with the WeChat client so that wechatApi.sendReq in onClick can start
        // the auth request.
        wechatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wechatApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Weibo authorization callback. A valid token is saved with AccessTokenKeeper and used to look
     * up the user by uid, with the reply going to mySinaListener. An invalid token shows
     * auth_fail, with the returned code appended when one is present.
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {

                AccessTokenKeeper.writeAccessToken(EditPersonalDataActivity.this, mAccessToken);
                mUsersAPI = new UsersAPI(EditPersonalDataActivity.this, APP_KEY, mAccessToken);
                // The uid string must be numeric: Long.parseLong throws NumberFormatException
                // otherwise, and nothing here catches it.
                long uid = Long.parseLong(mAccessToken.getUid());
                mUsersAPI.show(uid, mySinaListener);
            } else {
                String code = values.getString("code");
                String message = getString(R.string.auth_fail);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(EditPersonalDataActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(EditPersonalDataActivity.this, R.string.auth_cancel,
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(EditPersonalDataActivity.this, R.string.weiboException,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ***************************** 绑定Facebook *******************************
     */
    private void registerFacebook() {
        // Must run before the Facebook login in onClick. The callback registered here only fires
        // for results passed to callbackManager in onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        accessToken = loginResult.getAccessToken();
                        Log.d("FB", "access token got.");
                        // 获取 Facebook 用户信息后提交绑定
                        GraphRequest request = GraphRequest.newMeRequest(
                                accessToken,
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        // optString returns "" for a missing field, so an
                                        // incomplete profile still submits a bind with an empty
                                        // name or id. socialMarking 6 sends mHandler to its
                                        // Facebook (else) branches.
                                        socialName = object.optString("name");
                                        socialMarking = 6;
                                        map.clear();
                                        map.put("marking", Integer.toString(socialMarking));
                                        map.put("socialAccount", object.optString("id"));
                                        map.put("socialType", "Facebook");
                                        map.put("name", socialName);
                                        map.put("token", SystemTempData.getInstance(EditPersonalDataActivity.this).getToken());
                                        MyApplication.getInstance().threadPool.submit(new BindUserInfoRunnable(map, mHandler));
                                        tvMsg.setText(resources.getString(R.string.binding));
                                        myDialog.show();
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Of the requested fields, the callback above uses only id and name.
                        parameters.putString("fields", "id,name,link,birthday,location,locale,languages,hometown,gender,age_range");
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

    /*********************** 上传头像 **************************/

    private Uri tempUri;
    private static final String TAG = EditPersonalDataActivity.class.getSimpleName();

    /**
     * 上传头像
     *
     * @param uploadWindow 提示窗口处理
     */
    private void uploadPhoto(final PopupWindow uploadWindow) {
        // The popup comes from WindowUtil, and its content must contain tv_take_pic and tv_camera;
        // otherwise the listener calls below throw NullPointerException.
        View loadView = uploadWindow.getContentView();

        TextView tvTakePic = (TextView) loadView.findViewById(R.id.tv_take_pic);
        TextView tvTakeCamera = (TextView) loadView.findViewById(R.id.tv_camera);

        tvTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery choice: the picked image returns with Crop.REQUEST_PICK and goes to
                // beginCrop.
                Crop.pickImage(EditPersonalDataActivity.this);
                uploadWindow.dismiss();
            }
        });
        tvTakeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera choice: the output URI is stored in tempUri first, because the camera
                // branch of onActivityResult crops tempUri rather than reading the returned
                // intent. onSaveInstanceState keeps it across recreation.
                tempUri = CropUtil.generateUri(EditPersonalDataActivity.this);
                Crop.cameraImage(EditPersonalDataActivity.this, tempUri);
                uploadWindow.dismiss();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code of 10100 with result 10101 goes to handleLoginData, and the same intent
        // is then relaunched as MainActivity.
        if (requestCode == 10100 && resultCode == 10101) {
            mTencent.handleLoginData(data, new QQBaseUiListener(this));
            data.setClass(this, MainActivity.class);
            startActivity(data);
        }
        // Every result is offered to the QQ, Weibo and Facebook handlers before the branches
        // below. callbackManager needs no null check because onCreate always creates it.
        if (mTencent != null)
            mTencent.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null)
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // A confirmed unbind (RESULT_OK) shows the unbind text and clears the stored account, so
        // the next click on that row starts a bind instead.
        if (requestCode == UNBIND_QQ_REQUEST_CODE && resultCode == RESULT_OK) {
            tvQqNum.setText(resources.getString(R.string.unbind));
            systemTempData.setQq("");
        } else if (requestCode == UNBIND_WECHAT_REQUEST_CODE && resultCode == RESULT_OK) {
            tvWeChatNum.setText(resources.getString(R.string.unbind));
            systemTempData.setWechat("");
        } else if (requestCode == UNBIND_SINA_REQUEST_CODE && resultCode == RESULT_OK) {
            tvSinaAccount.setText(resources.getString(R.string.unbind));
            systemTempData.setWeibo("");
        } else if (requestCode == UNBIND_FACEBOOK_REQUEST_CODE && resultCode == RESULT_OK) {
            tvFacebookAccount.setText(resources.getString(R.string.unbind));
            systemTempData.setFaceBook("");
        } else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            // 从相册选图返回
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // 裁剪返回
            handleCrop(resultCode, data);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // 拍照返回
            System.out.println("--" + tempUri.getPath());
            // Camera branch: crops the file written to the tempUri saved when the camera was
            // launched.
            beginCrop(tempUri);
        }
    }

    private void beginCrop(Uri source) {
        // Each crop writes to a fresh URI. Its result comes back with request code
        // Crop.REQUEST_CROP and goes to handleCrop.
        Uri destination = CropUtil.generateUri(this);
        Crop.of(source, destination).asSquare().withAspect(240, 120).start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // Non-OK results other than Crop.RESULT_ERROR are ignored; that one shows the crop error.
        if (resultCode == RESULT_OK) {
            try {
                System.out.println("result==" + result);
                // On success, the avatar is set locally before the upload is submitted and
                // PersonalFragment's flag is raised. Any failure while reading the output falls to
                // the catch, which logs it and shows a toast.
                Uri imgUri = Crop.getOutput(result);
                Bitmap imgBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
                System.out.println("result==" + Utility.getRealFilePath(this, imgUri));
                String path = Utility.getRealFilePath(this, imgUri);
                civMySelf.setImageBitmap(imgBitmap);
                PersonalFragment.isUpdatePersonalImg = true; // 标记用户头像信息已更改
                // A fresh map is used rather than the shared field, so a pending bind or gender
                // request is not disturbed. UploadImgRunnable receives the activity itself rather
                // than mHandler.
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SystemTempData.getInstance(this).getToken());
                map.put("type", "0");
                map.put("path", path);
                MyApplication.getInstance().threadPool.submit(new UploadImgRunnable(map, this));
            } catch (Exception e) {
                Log.e(TAG, "handleCrop", e);
                Toast.makeText(this, getString(R.string.system_error_waite), Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /***************************** 选择性别 ***********************************/

    private void showSelectSexWindow() {
        // Full-screen gender picker built like the unbind popup. The check mark starts from
        // userEntity's gender once it has loaded. Choosing a row updates the mark and label, sends
        // "M" or "F" through updateUserInfo, and writes it to SystemTempData and userEntity so
        // that reopening the window shows the new choice.
        View sexView = LayoutInflater.from(this).inflate(R.layout.pp_sex, null);
        final PopupWindow sexWindow = new PopupWindow(sexView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sexWindow.setFocusable(true);
        sexWindow.setOutsideTouchable(true);
        sexWindow.setClippingEnabled(false);
        sexWindow.setBackgroundDrawable(new BitmapDrawable());
        sexWindow.setAnimationStyle(R.style.windowAnimation);
        sexWindow.showAtLocation(sexView, Gravity.CENTER, 0, 0);
        LinearLayout llRoot = (LinearLayout) sexView.findViewById(R.id.ll_root);
        LinearLayout llContent = (LinearLayout) sexView.findViewById(R.id.ll_content);

        final ImageView ivBoy = (ImageView) sexView.findViewById(R.id.iv_boy);
        final ImageView ivGril = (ImageView) sexView.findViewById(R.id.iv_gril);
        RelativeLayout rvBoy = (RelativeLayout) sexView.findViewById(R.id.rv_boy);
        RelativeLayout rvGril = (RelativeLayout) sexView.findViewById(R.id.rv_gril);

        if (userEntity != null && !TextUtils.isEmpty(userEntity.getGender())) {
            if (userEntity.getGender().equals("M"))
                ivBoy.setVisibility(View.VISIBLE);
            else
                ivGril.setVisibility(View.VISIBLE);
        }
        rvBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBoy.setVisibility(View.VISIBLE);
                ivGril.setVisibility(View.GONE);
                tvSex.setText(resources.getString(R.string.boy));
                sexWindow.dismiss();
                // The shared map is cleared so that only the gender and the token go into this
                // update.
                map.clear();
                map.put("gender", "M");
                updateUserInfo(map);
                SystemTempData.getInstance(EditPersonalDataActivity.this).setGender("M");
                if (userEntity != null)
                    userEntity.setGender("M");
            }
        });
        rvGril.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBoy.setVisibility(View.GONE);
                ivGril.setVisibility(View.VISIBLE);
                tvSex.setText(resources.getString(R.string.gril));
                sexWindow.dismiss();
                map.clear();
                map.put("gender", "F");
                updateUserInfo(map);
                SystemTempData.getInstance(EditPersonalDataActivity.this).setGender("F");
                if (userEntity != null)
                    userEntity.setGender("F");
            }
        });
        // Same touch split as the unbind popup: taps inside the content are consumed, and taps on
        // the area around it dismiss the window.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sexWindow.dismiss();
                return false;
            }
        });
    }

}
