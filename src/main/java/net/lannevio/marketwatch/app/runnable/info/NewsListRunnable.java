/*
 * Fetches a page of news through a GET to price/found and sends the parsed NewsEntity list to the
 * Handler. The caller's "type" entry is used only locally: "true" means a refresh (what = 0), and
 * anything else means loading more (what = 1). Code "0101" sends an empty message 2. An exception
 * sends message 2 carrying a localized error string. Other codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.info;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 新闻列表接口
 *
 */

public class NewsListRunnable implements Runnable {
    private Handler mHandler;
    private Map<String, String> map;

    public NewsListRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            // A copy is made so that "type" can be dropped from the request without touching the
            // caller's map, which is still read for "type" after the response arrives.
            HashMap<String, String> maps = new HashMap<>();
            maps.putAll(map);
            maps.remove("type");
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(maps,
                    "http://gateway.example:8080/market-master-gateway/price/found");
            JSONObject jsonObject = new JSONObject(result);
            Log.i("test", jsonObject.toString());
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                String t = jsonObject.optString("t");
                List<NewsEntity> newsEntityList = JSONUtils.fromJsonArray(t, NewsEntity.class);
                Message msg = Message.obtain();
                msg.obj = newsEntityList;
                // Boolean.parseBoolean is true only for "true" (ignoring case); a missing or other
                // value gives false, so the list is sent as what = 1.
                boolean isRefresh = Boolean.parseBoolean(map.get("type"));
                if (isRefresh) {
                    msg.what = 0;
                } else {
                    msg.what = 1;
                }
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                // This what = 2 carries no obj, while the catch's what = 2 carries a String, so
                // the Handler must accept both.
                mHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {            //接口错误
            Message message = Message.obtain();
            message.what = 2;
            message.obj = MyApplication.getInstance().getString(R.string.system_error_waite);
            mHandler.sendMessage(message);
            Log.e("error exception", e.getMessage());
        }
    }
}
