/*
 * Receives WeChat's reply to a sign-in or share request, in onCreate or in onNewIntent when the
 * screen is already up, and handles it in onResp. A granted sign-in goes to a background task, and
 * the screen stays open so mHandler can take the replies in turn: first the WeChat user (0), then,
 * unless binding, the registration result (1 for a known account, 2 for a new one) or an error
 * (3). The shared map carries the sign-in fields from the first of these replies to the later
 * ones.
 */
package net.lannevio.marketwatch.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.activity.user.InputMobileNumActivity;
import net.lannevio.marketwatch.app.entity.WechatUserInfoEntity;
import net.lannevio.marketwatch.app.entity.eventBus.WechatBindEntity;
import net.lannevio.marketwatch.app.entity.user.SocialUserEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.runnable.ThirdRegisterRunnable;
import net.lannevio.marketwatch.app.runnable.WechatLoginRunnable;
import net.lannevio.marketwatch.app.runnable.message.GetSharePagerRunnable;

/**
 * 微信登录、绑定、分享结果: WeChat starts this screen with its answer. A sign-in the user agreed
 * to turns its code into the WeChat user (WechatLoginRunnable); with isBind that account is bound
 * (WechatBindEntity, EditPersonalDataActivity), otherwise it logs in (ThirdRegisterRunnable: a
 * known account posts "wechat_login" to UserLoginActivity, a new one goes to phone binding).
 * A share that went out (isWechatShare) is reported to the server (common/share).
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Both flags are only read and cleared here, never set true, and being static they outlive
     * this screen, so each is reset once its reply is handled.
     */
    public static boolean isWechatShare;
    public static boolean isBind;

    private IWXAPI api;
    private Map<String, String> map = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // If the SDK cannot dispatch the intent, onResp never runs, so the screen closes at once
        // instead of staying empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent returns the newest reply, not the one that first started the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // map is shared with mHandler: it is cleared here for the token request, then
                    // refilled in case 0 with the fields that case 2 reads back.
                    map.clear();
                    map.put("appid", "YOUR_WECHAT_APP_ID");
                    map.put("secret", "YOUR_WECHAT_APP_SECRET");
                    map.put("code", ((SendAuth.Resp) resp).code);
                    map.put("grant_type", "authorization_code");
                    // Returns instead of breaking so the finish() below is skipped; the screen
                    // must live on for mHandler to take the login replies.
                    MyApplication.getInstance().threadPool.submit(new WechatLoginRunnable(map, mHandler));
                    return;
                }
                // A refused or cancelled sign-in also ends a pending bind, so the next sign-in
                // logs in instead.
                isBind = false;
                Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                        ? R.string.auth_cancel : R.string.auth_fail, Toast.LENGTH_SHORT).show();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    Toast.makeText(this, R.string.weibosdk_share_success, Toast.LENGTH_SHORT).show();
                    // Only shares flagged by isWechatShare are reported to the server, and the
                    // flag is cleared after any result, success or not.
                    if (isWechatShare) {
                        HashMap<String, String> shareMap = new HashMap<String, String>();
                        shareMap.put("lang", lang);
                        shareMap.put("token", SystemTempData.getInstance(this).getToken());
                        MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(shareMap, mHandler));
                    }
                } else {
                    Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                            ? R.string.weibosdk_share_canceled : R.string.weibosdk_share_failed, Toast.LENGTH_SHORT).show();
                }
                isWechatShare = false;
                break;
        }
        // Reached for share results, failed sign-ins and any other reply type.
        finish();
    }

    /**
     * Messages come from the background runnables: what 0 carries the WeChat user, 1 a UserEntity,
     * 3 a string resource id, and 2 needs nothing but map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // WeChat user of the sign-in
                    WechatUserInfoEntity wechatUser = (WechatUserInfoEntity) msg.obj;
                    // Binding skips registration: the open ID and nickname go out as a
                    // WechatBindEntity and the screen closes.
                    if (isBind) {
                        isBind = false;
                        WechatBindEntity bindEntity = new WechatBindEntity();
                        bindEntity.setSocialAccount(wechatUser.getOpenid());
                        bindEntity.setSocialName(wechatUser.getNickname());
                        EventBus.getDefault().post(bindEntity);
                        finish();
                        break;
                    }
                    map.clear();
                    map.put("name", wechatUser.getNickname());
                    // Sex 0 leaves gender out, 1 gives M and any other value F, so 2 gives F; with
                    // no gender, case 2 passes null to the SocialUserEntity.
                    if (wechatUser.getSex() != 0) {
                        map.put("gender", wechatUser.getSex() == 1 ? "M" : "F");
                    }
                    map.put("socialAccount", wechatUser.getOpenid());
                    map.put("socialType", "Weichart");
                    map.put("userImg", wechatUser.getHeadimgurl());
                    // The screen stays open so the runnable's reply, 1, 2 or 3, reaches this
                    // handler.
                    MyApplication.getInstance().threadPool.submit(new ThirdRegisterRunnable(mHandler, map));
                    break;
                case 1: // the WeChat account has a user
                    Map<String, UserEntity> userMap = new HashMap<String, UserEntity>();
                    userMap.put("wechat_login", (UserEntity) msg.obj);
                    EventBus.getDefault().post(userMap);
                    finish();
                    break;
                case 2: // no user yet: bind a phone first
                    SocialUserEntity socialUser = new SocialUserEntity();
                    // Reads back the fields case 0 stored, so map must not be cleared between the
                    // two replies.
                    socialUser.setSocialAccount(map.get("socialAccount"));
                    socialUser.setGender(map.get("gender"));
                    socialUser.setSocialType(map.get("socialType"));
                    socialUser.setSocialUserImg(map.get("userImg"));
                    socialUser.setSocialUserName(map.get("name"));
                    Intent intent = new Intent(WXEntryActivity.this, InputMobileNumActivity.class);
                    intent.putExtra("social_user_key", socialUser);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    // The runnable must send a boxed Integer string resource id as msg.obj for
                    // this cast.
                    Toast.makeText(WXEntryActivity.this, (int) msg.obj, Toast.LENGTH_LONG).show();
                    finish();
                    break;
            }
        }
    };
}
