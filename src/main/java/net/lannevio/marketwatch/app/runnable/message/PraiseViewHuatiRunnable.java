/*
 * Posts the parameter map to the gateway and turns the reply into a Handler message. Code "00"
 * sends what 3 with the "t" value as a string, and "0100" sends what 4. Every other code, and any
 * exception, sends what 5, so each run ends with a message.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 点赞
 */

public class PraiseViewHuatiRunnable implements Runnable{

    private Map<String, String> map;
    private Handler mHandler;
    public PraiseViewHuatiRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }
    @Override
    public void run() {
        try {
            String resultJson= OneInstanceOkHttpClientUtil.getJsonByPost(map,"http://gateway.example:8080/market-master-gateway/strategy/doPraise");
            JSONObject jsonObject=new JSONObject(resultJson);
            Log.i("test",jsonObject.toString());
            String code=jsonObject.optString("code");
            if (code.equals("00")){
                Message msg=new Message();
                msg.what=3;
                // getString throws when "t" is absent, so a "00" reply without it is reported as
                // what 5 through the catch rather than as what 3.
                msg.obj=jsonObject.getString("t");
                mHandler.sendMessage(msg);
            }else if (code.equals("0100")) {
                // "0100" gets its own what value so the Handler can tell it apart from the generic
                // failure value 5.
                mHandler.sendEmptyMessage(4);
            } else {
                mHandler.sendEmptyMessage(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(5);
        }
    }
}
