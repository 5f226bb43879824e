/*
 * Fetches the financial-calendar identification data with a GET request, using the caller's map as
 * the request parameters, and reports the result to the caller's Handler. When the reply's code is
 * "00", the "t" field is parsed as a JSON array of strings and sent with what = 1. When the code
 * is "0101", an empty message 2 is sent. Any other code, and any exception, sends nothing.
 */
package net.lannevio.marketwatch.app.runnable.info;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 财经日历识别接口
 *
 */

public class CalenderRunnable implements Runnable {

    private Handler mHandler;
    private Map<String, String> map;

    public CalenderRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://gateway.example:8080/market-master-gateway/economic/economicIdentify");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            Log.i("test", jsonObject.toString());
            if (code.equals("00")) {
                String t = jsonObject.optString("t");
                List<String> cals = new ArrayList<>();
                // "t" is read as a string and then re-parsed, so the server is expected to send
                // the array either inline or as JSON text; an empty array gives an empty list.
                JSONArray jsonArray = new JSONArray(t);
                for (int index = 0; index < jsonArray.length(); index++) {
                    cals.add(jsonArray.getString(index));
                }
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = cals;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {            //接口错误
            // Only a log entry is written here, so a Handler waiting for a reply receives no
            // message on network or parse errors.
            Log.e("error exception", e.getMessage());
        }
    }
}
