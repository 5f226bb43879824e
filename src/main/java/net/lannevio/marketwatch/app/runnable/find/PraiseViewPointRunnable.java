/*
 * Posts a like or unlike request, with "marking" "1" logged as a like, and on code "00" sends an
 * empty what 5 if a Handler was given. Code "0101" only logs, other codes do nothing, and
 * exceptions only print the trace. The receiver therefore hears only about the "00" case.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class PraiseViewPointRunnable implements Runnable{

    private Map<String, String> map;
    private Handler mHandler;
    private  String TAG="PraiseViewPointRunnable";

    public PraiseViewPointRunnable(Map<String, String> map, Handler handler){
        this.map = map;
        this.mHandler = handler;
    }

    @Override
    public void run() {
        try{
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,"http://gateway.example:8080/market-master-gateway/praise/doPraise");
            String code = new JSONObject(result).optString("code");
            if (code.equals("00")){
                if (map.get("marking").equals("1")){
                    Log.e(TAG,"点赞成功");
                }else {
                    Log.e(TAG,"取消点赞成功");
                }

                // The null check lets callers make the request without passing a Handler.
                if (mHandler!=null)
                   mHandler.sendEmptyMessage(5);// 更改点赞的UI
            }else if (code.equals("0101")){
                if (map.get("marking").equals("1")){
                    Log.e(TAG,"点赞失败");
                }else {
                    Log.e(TAG,"取消点赞失败");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
