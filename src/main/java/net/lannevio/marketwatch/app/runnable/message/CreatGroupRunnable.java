/*
 * Creates a group by posting the caller's map to the group-relation endpoint and reports success
 * as an empty what 0. A non-"00" code and any exception both send what 1, so each run ends with
 * one message to the Handler.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 创建群组
 */
public class CreatGroupRunnable implements Runnable{
    private String TAG="CreatGroupRunnable";
    private Map<String,String> map;
    private Handler mHandler;

    public CreatGroupRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.example:8080/market-master-gateway/private/groupRelation");
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.optString("code").equals("00")) {
                Log.e(TAG, "创建群组成功");
                mHandler.sendEmptyMessage(0);
            }else {
                mHandler.sendEmptyMessage(1);
                Log.e(TAG, "创建群组失败");
            }
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
