/*
 * Posts an order request and, when the reply code is "00", parses the whole reply object into an
 * OrderIntegral. It sends that as message 0. Any other code or any exception sends message 1.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.OrderIntegral;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 获取竞猜结果
 *
 */
public class TakeOrderRunnable implements Runnable{

    private Map<String, String> map;
    private Handler mHandler;
    public TakeOrderRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }
    @Override
    public void run() {
        try{
            String resutlJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.service.example:8080/market-master-gateway/prize/takeOrder");
            JSONObject jsonObject = new JSONObject(resutlJson);
            Log.i("test", jsonObject.toString());
            // optString gives an empty string for a missing code, so such a reply counts as
            // failure rather than throwing.
            if(jsonObject.optString("code").equals("00")){
                // The complete reply is turned back into text and parsed again, so OrderIntegral
                // is filled from the top-level fields of the response, not from a nested field.
                OrderIntegral oit = JSONUtils.fromJson(jsonObject.toString(), OrderIntegral.class);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = oit;
                mHandler.sendMessage(msg);
            } else{
                mHandler.sendEmptyMessage(1);
            }
        } catch(Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }

}
