/*
 * Sends the parameter map to the gateway with getJsonByGet. On code "00", it converts the "t"
 * array into an ArrayList of UserEntity and delivers it as what 0. Code "0101" and any exception
 * send what 1, including the case where "t" is missing or is not an array. Any other code sends
 * nothing. The raw reply is logged only after it parsed as JSON.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 查找追问用户
 */

public class SearchObjectUserRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public SearchObjectUserRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/question/searchQuesObj");
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                String userJsonResult = jsonObject.getJSONArray("t").toString();
                // The anonymous TypeToken subclass carries the full ArrayList<UserEntity> type to
                // JSONUtils.fromJson, which a plain class literal cannot express for a generic
                // list.
                ArrayList<UserEntity> list = JSONUtils.fromJson(userJsonResult, new TypeToken<ArrayList<UserEntity>>() {
                });
                Message msg = Message.obtain();
                msg.obj = list;
                msg.what = 0;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(1);
            }
            // Logged for every parsed reply, including codes that produced no message.
            Log.i("test", jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }

    }
}
