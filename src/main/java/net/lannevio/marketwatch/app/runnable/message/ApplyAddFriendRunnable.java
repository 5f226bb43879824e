/*
 * Sends a friend request as a GET to the apply endpoint with the caller's map. It only logs
 * whether the reply code was "00", and the result appears only in the log. Exceptions are printed
 * and swallowed, so the caller receives nothing back either way.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 申请添加好友
 */
public class ApplyAddFriendRunnable implements Runnable{
    private String TAG="ApplyAddFriendRunnable";
    private Map<String,String> map;
    private Handler mHandler;

    public ApplyAddFriendRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/private/apply");
            JSONObject jsonObject = new JSONObject(result);
            // Any code other than "00", including a missing one that optString turns into an empty
            // string, is logged as a failure.
            if (jsonObject.optString("code").equals("00")) {
               Log.e(TAG,"申请成功");

            }else {
                Log.e(TAG,"申请失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
