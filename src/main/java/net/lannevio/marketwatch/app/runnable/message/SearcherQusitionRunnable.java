/*
 * Posts search parameters to the gateway. On code "00", it delivers the "t" array as an ArrayList
 * of Studdy with what 0. Code "0301" and any exception send what 1. Code "0101" gets the separate
 * what 2. Other codes produce no message, though the reply is still logged whenever it parsed as
 * JSON.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 搜索问题
 */

public class SearcherQusitionRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public SearcherQusitionRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/question/search");
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                // getJSONArray throws if "t" is absent or not an array, so such a reply falls to
                // the catch and is reported as what 1.
                ArrayList<Studdy> study = JSONUtils.fromJson(jsonObject.getJSONArray("t").toString(), new TypeToken<ArrayList<Studdy>>() {
                });
                Message message = new Message();
                message.what = 0;
                message.obj = study;
                mHandler.sendMessage(message);
            } else if (code.equals("0301")) {
                mHandler.sendEmptyMessage(1);
            } else if (code.equals("0101")) {
                // A distinct what value, 2, lets the Handler treat "0101" differently from the
                // generic failure 1.
                mHandler.sendEmptyMessage(2);
            }
            Log.i("test", jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }

    }
}
