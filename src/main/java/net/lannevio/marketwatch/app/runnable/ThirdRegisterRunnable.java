/*
 * Posts a social-account login to the server and reports the outcome to a Handler. It is meant to
 * run off the UI thread: run makes the blocking request, reads the response code and sends one
 * message. The handler's thread therefore sees exactly one of what 1, 2 or 3 per run.
 */
package net.lannevio.marketwatch.app.runnable;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 第三方登录 (QQ, WeChat, Sina, Facebook). what 1: the social account has a user (UserEntity);
 * what 2: it has none yet, so the phone must be bound; what 3: error text resource.
 */
public class ThirdRegisterRunnable implements Runnable {
    private Handler handler;
    private Map<String, String> map;

    public ThirdRegisterRunnable(Handler handler, Map<String, String> map) {
        this.handler = handler;
        this.map = map;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://api.example:8080/market-master-gateway/user/socialLogin");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            Message msg = Message.obtain();
            if (code.equals("00")) {
                msg.what = 1;
                // The user comes as a JSON string in the userEntity field, parsed into UserEntity.
                msg.obj = JSONUtils.fromJson(jsonObject.getString("userEntity"), UserEntity.class);
            } else if (code.equals("0101")) {//账号不存在
                msg.what = 2;
            } else {//服务异常
                msg.what = 3;
                // The message object is the string resource id, for the handler to resolve.
                msg.obj = R.string.system_error;
            }
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = R.string.system_error;
            handler.sendMessage(msg);
        }
    }
}
