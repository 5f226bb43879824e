/*
 * Posts the parameter map to the gateway and reports only a status, with no payload. Code "00"
 * sends what 9, "0301" sends what 10, and any exception sends what 2. Other codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 收藏
 */

public class ShouCanRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public ShouCanRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/strategy/collect");
            // The reply is parsed only to read "code"; the rest of its fields are ignored.
            String code = new JSONObject(jsonResult).optString("code");
            // Only the code is logged here, not the full reply.
            Log.i("test", code);
            if (code.equals("00")) {
                mHandler.sendEmptyMessage(9);
            } else if (code.equals("0301")) {
                mHandler.sendEmptyMessage(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }

    }
}
