/*
 * Posts the parameter map to the alert-enable endpoint and logs the result. The map's "enable"
 * value chooses the wording: exactly "true" is treated as enabling, and any other value as
 * disabling. A reply code of "00" logs success; every other code logs failure. Exceptions print a
 * stack trace and the caller is not told anything.
 */
package net.lannevio.marketwatch.app.runnable.alert;

import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class EnableAlertRunnable implements Runnable{
    private String TAG = "EnableAlertRunnable";
    private Map<String, String> map ;
    public EnableAlertRunnable(Map<String, String> map) {
        this.map = map ;
    }
    @Override
    public void run() {
        try{
                final String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(
                    map, "http://api.example:8080/market-master-gateway/alert/enable");
            JSONObject jsonObject = new JSONObject(resultJson);
            String code =  jsonObject.optString("code");
            if (code.equals("00")){
                // The map must contain "enable": with the key missing, get returns null, this
                // equals call throws, and the run ends in the catch block without a result log.
                if (map.get("enable").equals("true")){
                    Log.e(TAG,"启用成功");

                }else {
                    Log.e(TAG,"禁用成功");
                }

            }else {
                if (map.get("enable").equals("true")){
                    Log.e(TAG,"启用失败");

                }else {
                    Log.e(TAG,"禁用失败");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
