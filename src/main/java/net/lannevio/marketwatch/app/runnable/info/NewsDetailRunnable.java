/*
 * Loads one news article through a GET to news/detail and posts it to the Handler. Code "00"
 * parses "t" into a single NewsEntity, sent with what = 0. Any other code sends the server's
 * "message" text with what = 1. An exception sends a localized system-error string, also with what
 * = 1, so the Handler always receives a displayable String on failure.
 */
package net.lannevio.marketwatch.app.runnable.info;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 新闻详情接口
 */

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
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://gateway.example:8080/market-master-gateway/news/detail");
            JSONObject jsonObject = new JSONObject(result);
            Log.i("test", jsonObject.toString());
            if (jsonObject.optString("code").equals("00")) {
                String t = jsonObject.optString("t");
                // "t" holds one object, not an array, so fromJson is used and the result is a
                // single NewsEntity.
                NewsEntity newsEntityList = JSONUtils.fromJson(t, NewsEntity.class);
                Message msg = Message.obtain();
                msg.obj = newsEntityList;
                msg.what = 0;
                mHandler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                // getString throws if "message" is absent, and the catch then replaces it with the
                // generic error text.
                msg.obj = jsonObject.getString("message");
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {             //接口错误
            Message msg = Message.obtain();
            msg.obj = MyApplication.getInstance().getString(R.string.system_error_waite);
            msg.what = 1;
            mHandler.sendMessage(msg);
            Log.e("error exception", e.getMessage());
        }
    }
}
