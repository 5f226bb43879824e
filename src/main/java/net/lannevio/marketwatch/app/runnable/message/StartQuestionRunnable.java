/*
 * Posts the map to the add-question endpoint and turns the JSON reply into a Message for mHandler:
 * what encodes the reply's "code" and obj carries its "message" text. The call returns the body
 * directly, so run blocks and belongs on a worker thread, while the Handler delivers the result to
 * its own Looper.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class StartQuestionRunnable implements Runnable {

    private Map<String, String> map;

    private Handler mHandler;

    public StartQuestionRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://api.example:8080/market-master-gateway/question/addQuestion");
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            Message msg = Message.obtain();
            String message = jsonObject.optString("message");
            // Codes map to what values: "00" to 0, "0301" to 1, "0108" to 3 and "0116" to 100; any
            // other code posts nothing.
            if (code.equals("00")) {
                msg.what = 0;
                msg.obj = message;
                mHandler.sendMessage(msg);
            } else if (code.equals("0301")) {
                msg.what = 1;
                msg.obj = message;
                mHandler.sendMessage(msg);
            } else if (code.equals("0108")) {
                msg.what = 3;
                msg.obj = message;
                mHandler.sendMessage(msg);
            } else if (code.equals("0116")) {
                msg.what = 100;
                msg.obj = jsonObject.getString("message");
                mHandler.sendMessage(msg);
            }
            Log.i("test", jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            // A network or parse failure also posts what 1, but with a null obj, unlike the "0301"
            // reply.
            mHandler.sendEmptyMessage(1);
        }
    }
}
