/*
 * Asks the version endpoint for update information and converts the reply as a whole into a Map,
 * posted to the Handler as what 0. A null reply or any exception sends empty message 1. No "code"
 * field is checked, so every non-null reply that parses reaches the Handler as what 0, with all
 * its top-level fields in the map.
 */
package net.lannevio.marketwatch.app.runnable.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

/**
 * 检测新版本线程类
 * 
 */
public class CheckUpdateRunnable implements Runnable {
    private Map<String , String> map;
    private Handler handler;

    public CheckUpdateRunnable(Map<String, String> map, Handler handler){

        this.map = map;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            final String checkResult = OneInstanceOkHttpClientUtil.getJsonByGet(this.map,
                    "http://api.example:8080/market-master-gateway/common/version");
            Log.i("test",String.valueOf(checkResult));
            if(checkResult!=null){
                // This local map shadows the request-parameter field. The raw Map conversion
                // leaves the value types up to JSONUtils, so callers should not assume every value
                // is a String.
                Map<String, String> map = JSONUtils.fromJson(checkResult, Map.class);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj=map;
                handler.sendMessage(msg);
            }else{
                Log.e(this.getClass().getSimpleName(), "checkUpdate fail");
                handler.sendEmptyMessage(1); // 获取失败
            }
        }catch(Exception e){
            e.printStackTrace();
            handler.sendEmptyMessage(1); // 获取失败
        }
    }
}
