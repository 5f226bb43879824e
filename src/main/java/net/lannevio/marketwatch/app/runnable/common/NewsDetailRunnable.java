/*
 * Loads a single news item with a GET of the parameter map. On code "00" the "t" field is
 * deserialized into a NewsEntity and sent to the Handler as what 0, with the entity in obj. Code
 * "0101" sends empty message 1. Other codes and any exception only log, so the Handler gets no
 * message.
 */
package net.lannevio.marketwatch.app.runnable.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class NewsDetailRunnable implements Runnable {

    private Handler mHandler;

    private Map<String, String> map;

    public NewsDetailRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {

            final String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/news/detail");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                // optString gives the "t" object as JSON text, and JSONUtils maps that text onto
                // NewsEntity.
                String newsDetail = jsonObject.optString("t");
                NewsEntity newsEntity = JSONUtils.fromJson(newsDetail, NewsEntity.class);
                Message msg =Message.obtain();
                msg.what = 0;
                msg.obj= newsEntity;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(1);

            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so the log call
            // always gets a non-null message string and still records the stack trace.
            Log.e("Exception", String.valueOf(e.getMessage()), e);
        }
    }
}
