/*
 * Reports a tap on a push notification by POSTing the map's fields to the gateway. The reply is
 * only logged and an I/O failure only printed, so callers get no result back.
 */
package net.lannevio.marketwatch.app.runnable;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

/**
 * 上报极光推送通知的点击事件
 */
public class JpushClickRunnable implements Runnable {
    public Map<String,String> map;

    public JpushClickRunnable(Map<String,String> map) {
        this.map=map;
    }

    @Override
    public void run(){
        try {
            String resultJson =OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://gateway.example:8080/market-master-gateway/common/pushClick");
            Log.i("test",resultJson);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
