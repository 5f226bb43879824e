/*
 * Fetches with GET, passing the map as parameters, from the userMsg path. It turns the t array
 * into an ArrayList of Grade and hands it to the handler as what 0. Codes "0101" and "0301" and
 * any exception all send what 1. Logger prints the parsed reply only after dispatch, and only if
 * nothing threw before it.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.Grade;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class MessageRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public MessageRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String reuslt = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://gateway.example:8080/market-master-gateway/common/userMsg");
            JSONObject jsonObject = new JSONObject(reuslt);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                String jsons = jsonObject.getJSONArray("t").toString();
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // the list is built with Grade elements. If t is missing or is not an array,
                // getJSONArray throws and the catch sends what 1.
                ArrayList<Grade> friendCircleList = JSONUtils.fromJson(jsons, new TypeToken<ArrayList<Grade>>() {
                });
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = friendCircleList;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(1);
            } else if (code.equals("0301")) {
                mHandler.sendEmptyMessage(1);
            }
            Logger.i(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
