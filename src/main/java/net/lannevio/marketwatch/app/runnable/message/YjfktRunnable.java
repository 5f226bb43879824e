/*
 * Sends the map by GET to the yjNotify endpoint and reduces the outcome to two signals: an empty
 * what 0 when the reply code is "00", and an empty what 1 for every other code or any exception.
 * No response data reaches the handler, and since the call blocks, run belongs on a worker thread.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 获取意见反馈接口
 */
public class YjfktRunnable implements Runnable {
    private Map<String, String> map;

    private Handler mHandler;

    public YjfktRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/common/yjNotify");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                mHandler.sendEmptyMessage(0);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
