/*
 * Fetches a single user. It sends the parameter map with getJsonByGet and, on code "00", parses
 * the "t" value into one UserEntity sent as what 0. Code "0101" and any exception send what 1.
 * Other codes send nothing, and no log line is written on any path.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 查找用户
 */

public class SearchUserRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public SearchUserRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/private/lookfriends");
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                // optString does not throw when "t" is missing, unlike the getJSONArray calls in
                // the list searches. When "t" holds an object, optString returns that object's
                // JSON text, which is then handed to fromJson.
                String userJsonResult = jsonObject.optString("t");
                UserEntity userEntity = JSONUtils.fromJson(userJsonResult, UserEntity.class);
                Message msg = Message.obtain();
                msg.obj = userEntity;
                msg.what = 0;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }

    }
}
