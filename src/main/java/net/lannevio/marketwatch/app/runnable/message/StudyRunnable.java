/*
 * Requests a list from the seekKnowledge endpoint and, on code "00", deserializes the "t" array
 * into Studdy objects and posts the list to mHandler as what 0. Other known codes become empty or
 * text messages, and any failure posts what 1. The request blocks, so run belongs on a background
 * thread.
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
 * 获取学习天地列表
 */
public class StudyRunnable implements Runnable {
    private Map<String, String> map;

    private Handler mHandler;

    public StudyRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://api.example:8080/market-master-gateway/question/seekKnowledge");
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                // getJSONArray throws if "t" is missing or not an array, which lands in the catch
                // and yields what 1 rather than an empty list.
                String chartObject = jsonObject.getJSONArray("t").toString();

                // The anonymous TypeToken subclass keeps the generic type ArrayList<Studdy>
                // available at runtime despite erasure.
                ArrayList<Studdy> study = JSONUtils.fromJson(chartObject,
                        new TypeToken<ArrayList<Studdy>>() {
                        });
                Message message = new Message();
                message.what = 0;
                message.obj = study;
                mHandler.sendMessage(message);
            } else if (code.equals("0301")) {
                // Code "0301" and an exception both arrive as an empty what 1, "0108" arrives as
                // an empty what 3, and only "0101" carries the server text, as what 2.
                mHandler.sendEmptyMessage(1);
            } else if (code.equals("0101")){
                Message msesage = new Message();
                msesage.what = 2;
                msesage.obj = jsonObject.getString("message");
                mHandler.sendMessage(msesage);
            } else if (code.equals("0108")) {
                mHandler.sendEmptyMessage(3);
            }
            Log.i("test", jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
