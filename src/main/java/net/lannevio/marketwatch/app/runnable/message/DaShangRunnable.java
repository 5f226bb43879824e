/*
 * Posts a reward payment with the caller's map and turns the reply code into a Handler message.
 * Code "00" sends what 3 with a comma-joined string, and "0108" sends an empty what 4. Codes
 * "0101" and "0116" send what 6 and what 100, each carrying the server message. Every other code
 * and any exception send an empty what 5, so each run ends with one message.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 *    打赏
 *
 */

public class DaShangRunnable implements Runnable {
    private Map<String,String> map;
    private Handler mHandler;

    public DaShangRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String url = "http://api.example:8080/market-master-gateway/strategy/doReward";
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
            JSONObject jsonObject = new JSONObject(resultJson);
            Log.i("test",jsonObject.toString());
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                Message msg =new Message();
                msg.what=3;
                // Joins "t" and "balanceAccount" with a comma; for example, t "10" and balance
                // "90" give "10,90". A comma inside either value adds extra parts for a receiver
                // that splits on commas. If either key is missing, getString throws and the catch
                // sends what 5.
                msg.obj= jsonObject.getString("t")+","+jsonObject.getString("balanceAccount");
                mHandler.sendMessage(msg);
            } else if (code.equals("0108")) {
                mHandler.sendEmptyMessage(4);
            }
            else if(code.equals("0101")){
                Message message= Message.obtain();
                // getString throws when "message" is absent, which turns this case into the
                // catch's what 5.
                String msg =jsonObject.getString("message");
                message.obj = msg;
                message.what=6;
                mHandler.sendMessage(message);
            }
            else if(code.equals("0116")) {
                Message msg= new Message();
                msg.what=100;
                msg.obj=jsonObject.getString("message");
                mHandler.sendMessage(msg);
            }
            else {
                // The fallback covers unknown codes and a missing "code", for which optString
                // gives an empty string.
                mHandler.sendEmptyMessage(5);
            }

        }catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(5);
        }
    }
}
