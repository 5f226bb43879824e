/*
 * Asks to join a group with a GET to the apply endpoint, the same one ApplyAddFriendRunnable
 * calls, using the caller's map. Codes "00" and "0100" both send an empty what 1. Other codes and
 * exceptions are only logged or printed, so the caller hears nothing on failure.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 申请加群
 */
public class ApplyGroupsRunnable implements Runnable{
    private String TAG="ApplyGroupsRunnable";
   private Map<String,String> map;
   private Handler mHandler;
    public ApplyGroupsRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/private/apply");
            JSONObject jsonObject = new JSONObject(result);
            Log.i("test", jsonObject.toString());
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                Log.e(TAG,"申请成功");
                mHandler.sendEmptyMessage(1);
            } else if(code.equals("0100")) {
                Log.i(TAG,"再次申请成功");
                mHandler.sendEmptyMessage(1);
            }else {
                Log.e(TAG,"申请失败");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
