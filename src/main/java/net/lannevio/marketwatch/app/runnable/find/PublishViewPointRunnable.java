/*
 * Passes the caller's parameter map to the shared client's POST helper on a background thread,
 * reads the JSON reply and reports the outcome to the Handler as one Message. The reply's "code"
 * picks the what value: 00 gives 0, 0100 gives 3 with no payload, 0112 gives 15, 0109 gives 21 and
 * 0116 gives 100. Any other code gives 1. Every branch except 0100 carries the server's "message"
 * text as obj.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 自己发布观点Runnable
 */
public class PublishViewPointRunnable implements Runnable {
    /**
     * The Handler delivers each message on the thread that owns its Looper, so the caller can
     * update views from there.
     */
    private Handler mHandler;
    private Map<String, String> map;

    public PublishViewPointRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/price/addview");
            JSONObject jsonObject = new JSONObject(result);
            // optString returns an empty string for a missing code, which matches no branch and so
            // falls through to what 1.
            String code = jsonObject.optString("code");
            Log.i("code", jsonObject.toString());
            // Unlike the optString read above, getString throws when "message" is absent, so such
            // a reply goes to the catch and becomes what 1 with a null obj.
            String message = jsonObject.getString("message");
            if (code.equals("00")) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = message;
                mHandler.sendMessage(msg);
            } else if (code.equals("0100")) {
                mHandler.sendEmptyMessage(3);
            } else if (code.equals("0112")) {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = message;
                mHandler.sendMessage(msg);
            } else if(code.equals("0109")){
                Message msg = new Message();
                msg.what = 21;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }else if(code.equals("0116")){
                Message msg = new Message();
                msg.what = 100;
                msg.obj = message;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" before it is
            // logged.
            Log.e("exception e", String.valueOf(e.getMessage()));
            mHandler.sendEmptyMessage(1);
            e.printStackTrace();
        }
    }
}
