/*
 * Posts a comment request and turns the reply code into Handler messages. "00" sends what 0 with
 * the "t" value and the message text joined by a space. "0100" sends an empty what 1, and "0116"
 * sends what 100 with the server message. Any other code, and any exception, sends an empty what
 * 2.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class ForwardViewHuatiRunnable implements Runnable{

    private Map<String, String> map;
    private Handler mHandler;

    public ForwardViewHuatiRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try{
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,"http://gateway.example:8080/market-master-gateway/strategy/doComment");
            JSONObject jsonObject = new JSONObject(resultJson);
            Log.i("test", jsonObject.toString());
            String code = jsonObject.optString("code");
            // Read with optString, so a missing "message" becomes an empty string instead of
            // throwing; the what 0 text then ends in a trailing space.
            String message = jsonObject.optString("message");

            if(code.equals("00")) {
                Message msg = new Message();
                msg.what = 0;
                // getString throws when "t" is absent, so a "00" reply without it ends in the
                // catch and sends what 2 instead of what 0.
                msg.obj = jsonObject.getString("t") + " "+ message;
                mHandler.sendMessage(msg);

            }else if(code.equals("0100")){
                mHandler.sendEmptyMessage(1);
            }else if (code.equals("0116")){
                Message msg = new Message();
                msg.what = 100;
                msg.obj = jsonObject.getString("message");
                mHandler.sendMessage(msg);
            }else {
                mHandler.sendEmptyMessage(2);
            }

        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }
    }
}
