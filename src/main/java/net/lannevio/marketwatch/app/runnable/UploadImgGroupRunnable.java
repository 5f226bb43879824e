/*
 * Uploads group image data by POSTing the map's fields to the gateway, then logs whether the
 * reply's code was "00". The result does not leave this class, and any exception, including
 * malformed JSON, is only printed.
 */
package net.lannevio.marketwatch.app.runnable;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class UploadImgGroupRunnable implements Runnable {
    private String TAG = getClass().getSimpleName();
    private Map<String, String> map;
    private Context mContext;

    public UploadImgGroupRunnable(Map<String, String> map, Context context) {
        this.map = map;
        this.mContext = context;
    }

    @Override
    public void run() {
        try {
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://gateway.example:8080/market-master-gateway/private/uploadGroupImg");
            JSONObject jsonObject = new JSONObject(resultJson);
            // optString gives an empty string for a missing "code", so such replies are logged as
            // a failed upload.
            if (jsonObject.optString("code").equals("00")) {
                Log.e(TAG, "上传成功");
            } else {
                Log.e(TAG,"上传失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
