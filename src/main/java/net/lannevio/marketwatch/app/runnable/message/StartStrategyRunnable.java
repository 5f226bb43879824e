/*
 * Sends the map to the add-strategy endpoint, parses the JSON reply and forwards its "code" to
 * mHandler as a what value, with the reply's "message" text as obj. The request returns the body
 * directly, so run should execute on a worker thread, and the Handler carries the result back to
 * its own Looper.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class StartStrategyRunnable implements Runnable {

    private Map<String, String> map;

    private Handler mHandler;

    public StartStrategyRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://api.example:8080/market-master-gateway/price/addStrategy");
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            // Codes map to what values: "00" to 0, "0301" to 1, "0109" to 11 and "0116" to 100;
            // any other code posts nothing.
            Message msgs = Message.obtain();
            String message = jsonObject.optString("message");
            if (code.equals("00")) {
                msgs.what = 0;
                msgs.obj = message;
                mHandler.sendMessage(msgs);
            } else if (code.equals("0301")) {
                msgs.what = 1;
                msgs.obj = message;
                mHandler.sendMessage(msgs);
            } else if (code.equals("0109")) {
                Message msg = new Message();
                msg.what = 11;
                // getString throws if "message" is absent, and the catch then reports what 1
                // instead.
                msg.obj = jsonObject.getString("message");
                mHandler.sendMessage(msg);
            } else if (code.equals("0116")) {
                msgs.what = 100;
                msgs.obj = jsonObject.getString("message");
                mHandler.sendMessage(msgs);
            }
            Log.i("test", jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a reply that is not JSON, posts an empty what 1, the same
            // what as code "0301" but with a null obj.
            mHandler.sendEmptyMessage(1);
        }
    }
}
