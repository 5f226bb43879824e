/*
 * Runs WeChat's two-step OAuth login. The map's entries go to the access_token endpoint, and the
 * returned token and openid then fetch the user profile. The profile is posted to the handler as
 * what 0; any failure along the way posts what 3 with a string resource id.
 */
package net.lannevio.marketwatch.app.runnable;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.WechatUserInfoEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class WechatLoginRunnable implements Runnable {
    public Map<String, String> map;
    private Handler handler;

    public WechatLoginRunnable(Map<String, String> map, Handler handler) {
        super();
        this.map = map;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String wechatTokenResult = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "https://api.weixin.qq.com/sns/oauth2/access_token");

            JSONObject resultObject = new JSONObject(wechatTokenResult);
            // getString throws when WeChat replies without "access_token" or "openid", which
            // routes the run to the what 3 branch.
            String token = resultObject.getString("access_token");
            String openId = resultObject.getString("openid");
            // The caller's map is reused for the second request. Clearing it drops the first
            // call's parameters so only the token and openid are sent, and the caller sees the
            // changed map afterwards.
            map.clear();
            map.put("access_token", token);
            map.put("openid", openId);
            String wechatLoginResult = OneInstanceOkHttpClientUtil.
                    getJsonByGet(map, "https://api.weixin.qq.com/sns/userinfo");
            final WechatUserInfoEntity wechatUserInfo = JSONUtils.
                    fromJson(wechatLoginResult, WechatUserInfoEntity.class);

            Message msg=Message.obtain();
            msg.what=0;
            msg.obj=wechatUserInfo;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 3;
            // obj holds the int resource id rather than resolved text.
            msg.obj = R.string.system_error;
            handler.sendMessage(msg);
        }

    }
}
