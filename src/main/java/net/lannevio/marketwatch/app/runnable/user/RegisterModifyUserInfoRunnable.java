/*
 * Posts changed registration data and turns the reply code into a Handler message. Code "00" sends
 * 0 and "0106" sends 1. Code "0114" sends 5 with the server's message text as the object. Every
 * other code, and any exception, sends 2.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 修改注册信息
 *
 */
public class RegisterModifyUserInfoRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public RegisterModifyUserInfoRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.service.example:8080/market-master-gateway/user/registerModify");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                mHandler.sendEmptyMessage(0);
            } else if (code.equals("0106")) {
                mHandler.sendEmptyMessage(1);
            } else if (code.equals("0114")) {
                Message msg = Message.obtain();
                msg.what = 5;
                // getString throws if "message" is absent, and the catch then sends 2. So the
                // receiver never gets a message 5 without its text.
                msg.obj = jsonObject.getString("message");
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(2);
        }
    }
}
