/*
 * Asks the gateway whether an activity is running. When the reply carries a "code" field, the
 * whole reply is parsed into an Adv and posted as what 6. I/O failures and replies without "code"
 * post an empty what 1 instead.
 */
package net.lannevio.marketwatch.app.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.Adv;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @TODO 网络请求活动类
 */
public class HuoDongRunnable implements Runnable {
    public Map<String, String> map;
    private Handler handler;

    public HuoDongRunnable(Map<String, String> map, Handler handler) {
        this.map = map;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://gateway.example:8080/market-master-gateway/common/hasActivity");
            Log.i("test",resultJson);
            try {
                // fails with JSONException when the response has no "code"
                new JSONObject(resultJson).getString("code");
                // The code value itself is not compared. Any reply that has the field, whatever
                // its value, is handed to Gson as one Adv, so Adv is filled from the reply's
                // top-level fields.
                Adv adv = JSONUtils.fromJson(resultJson.toString(),Adv.class);
                Message msg = Message.obtain();
                msg.obj = adv;
                msg.what = 6;
                handler.sendMessage(msg);
            } catch (JSONException e) {
                handler.sendEmptyMessage(1);
                e.printStackTrace();
            }
        } catch (IOException e) {
            handler.sendEmptyMessage(1);
            e.printStackTrace();
        }

    }
}
