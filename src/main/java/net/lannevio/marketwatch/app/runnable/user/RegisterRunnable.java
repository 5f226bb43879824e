/*
 * Registers a user by POST and reports the result through the Handler. Message 1 carries the
 * parsed UserEntity when the code is "00", and message 3 is sent for "0105". Message 2 with the
 * text "system error" is sent for "0301", for any other code, and for any exception. Fields are
 * read with getString, so a reply without "code", or a successful reply without "userEntity",
 * throws and takes the error path.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 注册
 * 
 */
public class RegisterRunnable implements Runnable {

    private Map<String, String> map;
    private Handler handler;
    private Context context;

    public RegisterRunnable(Map<String, String> map, Handler handler,
                            Context context) {
        this.map = map;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.service.example:8080/market-master-gateway/user/register");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            if (code.equals("00")) {
                String userEntity = jsonObject.getString("userEntity");
                UserEntity user = JSONUtils.fromJson(userEntity, UserEntity.class);

                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = user;
                handler.sendMessage(msg);
            } else if (code.equals("0301")) {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = "system error";
                handler.sendMessage(msg);
            } else if (code.equals("0105")) {
                handler.sendEmptyMessage(3);
            } else {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = "system error";
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = "system error";
            handler.sendMessage(msg);
            // String.valueOf keeps Log.e from receiving null when the exception carries no
            // message.
            Log.e("registerException", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }

    }
}
