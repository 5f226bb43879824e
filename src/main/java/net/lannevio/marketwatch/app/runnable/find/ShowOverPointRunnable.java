/*
 * Posts the parameter map to the gateway and sends the Handler an empty what 4 only when the JSON
 * reply's code is 00. Any other code, and any exception, is only logged or printed, so the caller
 * receives no failure message.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 走势无观点时显示观点
 */
public class ShowOverPointRunnable implements Runnable {
    private Map<String, String> map;
    private Handler mHandler;

    public ShowOverPointRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            Log.e("point", map.toString() + "  ");
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/price/affirmAdd");
            JSONObject jsonObject = new JSONObject(result);
            // Logs the request map next to the reply so that a result can be matched to its input.
            Log.e("point", map.toString() + "  " + jsonObject.toString());
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                mHandler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
