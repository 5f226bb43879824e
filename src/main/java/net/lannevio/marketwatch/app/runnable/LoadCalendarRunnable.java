/*
 * Loads economic calendar entries from the gateway and posts them to the handler. The map's "type"
 * entry tells a refresh (what 0) from a load-more (what 1). Server errors and every exception post
 * what 2 with a message string.
 */
package net.lannevio.marketwatch.app.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.Economic;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * @TODO 加载经济日信息类---网络加载
 */

public class LoadCalendarRunnable implements Runnable {

    private Handler mHanler;
    private  Map<String,String> map;

    public LoadCalendarRunnable(Handler mHanler, Map<String, String> map) {
        this.mHanler = mHanler;
        this.map = map;

    }

    @Override
    public void run() {
        try {

            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://gateway.example:8080/market-master-gateway/economic/list");
            JSONObject jsonObject = new JSONObject(jsonResult);
            Log.i("code",jsonObject.toString());
            // getString throws JSONException when "code" is absent; the outer catch turns it into
            // the generic what 2 error.
            if(jsonObject.getString("code").equals("00")){
                List<Economic> economics = JSONUtils.fromJsonArray(jsonObject.getString("t"),Economic.class);
                Message msg = new Message();
                // A new Message starts with what 0, so a type other than "refresh" or "loadMore"
                // is reported as a refresh. A missing "type" throws NullPointerException and ends
                // in the catch below.
                if(map.get("type").equals("refresh")){
                    msg.what=0;
                }else if(map.get("type").equals("loadMore")){
                    msg.what=1;
                }
                msg.obj=economics;
                mHanler.sendMessage(msg);
            }else{
                Message msg = new Message();
                msg.what=2;
                // The server's own "message" text is forwarded as the error string.
                msg.obj=jsonObject.getString("message");
                mHanler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what=2;
            msg.obj=MyApplication.getInstance().getString(R.string.system_error_waite);
            mHanler.sendMessage(msg);
        }

    }
}
