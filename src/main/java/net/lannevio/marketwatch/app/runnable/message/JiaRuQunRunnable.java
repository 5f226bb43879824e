/*
 * Posts the map through OneInstanceOkHttpClientUtil to the gateway's joinChat path and reports the
 * outcome to the handler as exactly one message. What 5 carries a JoinChat parsed from the t
 * object, what 6 carries the server's message text, and what 7 covers every other case, including
 * exceptions.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.JoinChat;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class JiaRuQunRunnable implements Runnable {

    private Handler handler;
    private Map<String, String> map;

    public JiaRuQunRunnable(Handler handler, HashMap<String, String> map) {
        this.handler = handler;
        this.map = map;
    }

    @Override
    public void run() {
        try {
            //拿到json数据，进行对象的封装
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://gateway.example:8080/market-master-gateway/private/joinChat");
            Log.e("json result", result);
            JSONObject jsonObject = new JSONObject(result);
            // Unlike the optString calls in the other runnables, getString throws when code is
            // absent, so a reply without code lands in the catch and yields what 7.
            String code = jsonObject.getString("code");
            if (code.equals("00")) {
                JoinChat user = JSONUtils.fromJson(jsonObject.getJSONObject("t").toString(), JoinChat.class);
                Message msg = Message.obtain();
                msg.what = 5;
                msg.obj = user;
                handler.sendMessage(msg);
            } else if (code.equals("0101")) {
                Message messagee = Message.obtain();
                messagee.what = 6;
                messagee.obj = jsonObject.getString("message");
                handler.sendMessage(messagee);
            } else {
                // Any code besides "00" and "0101" becomes what 7, the same value the catch sends,
                // so the handler cannot tell a rejected reply from a network or parse failure.
                handler.sendEmptyMessage(7);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("third exception", String.valueOf(e.getMessage()));
            handler.sendEmptyMessage(7);
        }
    }

}
