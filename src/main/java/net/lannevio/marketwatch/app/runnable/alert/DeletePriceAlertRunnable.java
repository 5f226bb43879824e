/*
 * Sends the caller's parameter map as a GET request to the server's alert-delete endpoint and only
 * logs the outcome. The reply's "code" field picks the log line: "00" logs success and any other
 * code logs failure. Any exception, including a reply that does not parse, logs the failure line
 * too. Nothing is reported back to the caller.
 */
package net.lannevio.marketwatch.app.runnable.alert;

import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 删除提醒 线程类
 * 
 */
public class DeletePriceAlertRunnable implements Runnable {
    private String TAG = "DeletePriceAlertRunnable";
    private Map<String, String> map;

    public DeletePriceAlertRunnable(Map<String, String> map) {
        this.map = map;
    }

    @Override
    public void run() {
        try {
            final String result = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://api.example:8080/market-master-gateway/alert/delete");
            JSONObject jsonObject = new JSONObject(result);
            String code  = jsonObject.optString("code");
            if (code.equals("00")){
                Log.e(TAG,"删除提醒成功");

            }else {
                Log.e(TAG,"删除提醒失败");
            }


        } catch (Exception e) {
            Log.e(TAG,"删除提醒失败");

        }

    }

}
