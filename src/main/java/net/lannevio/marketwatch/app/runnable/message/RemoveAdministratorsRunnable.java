/*
 * Posts the parameter map to the gateway and reports the result to the Handler. Code "00" sends
 * what 7 carrying the reply's "message" text. Codes "0301" and "0101", or any exception during the
 * request or parsing, send what 8. Other codes send nothing. The what values 7 and 8 are the same
 * ones SetAdministratorsRunnable uses.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class RemoveAdministratorsRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public RemoveAdministratorsRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/chatroom/removeAdministrators");
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                // Message.obtain takes a Message from Android's shared pool instead of allocating
                // a new one.
                Message msg = Message.obtain();
                msg.what = 7;
                // getString throws if "message" is absent, so a "00" reply without it is reported
                // as what 8.
                msg.obj = jsonObject.getString("message");
                mHandler.sendMessage(msg);
            } else if (code.equals("0301")) {
                mHandler.sendEmptyMessage(8);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(8);
            }
            Log.i("test", jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(8);
        }

    }
}
