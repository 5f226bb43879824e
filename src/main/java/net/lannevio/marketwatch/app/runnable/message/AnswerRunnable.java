/*
 * Posts an answer built from the caller's map and reports the outcome to the Handler. Code "00"
 * gives what 0 with both messages joined by a space, "0301" gives what 1 and "0116" gives what
 * 100, each with the server text. Other codes send nothing, and exceptions send an empty what 1.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 提交回答
 */

public class AnswerRunnable implements Runnable {
    private Map<String, String> map;
    private Handler mHandler;

    public AnswerRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {

        try {
            String url = "http://api.example:8080/market-master-gateway/question/addAnswer";
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            // This is read before branching, so a reply that lacks "message" throws for every code
            // and ends in the catch's what 1.
            String message = jsonObject.getString("message");
            if (code.equals("00")) {
                // Only required on success; for example, message "A" and message1 "B" produce the
                // obj "A B".
                String message1 = jsonObject.getString("message1");
                Message msg= new Message();
                msg.what=0;
                msg.obj=message+" "+message1;
                mHandler.sendMessage(msg);
            } else if (code.equals("0301")) {

                Message msg= new Message();
                msg.what=1;
                msg.obj=message;
                mHandler.sendMessage(msg);

            } else if(code.equals("0116")) {
                Message msg= new Message();
                msg.what=100;
                msg.obj=message;
                mHandler.sendMessage(msg);
            }
            // The log runs only after dispatch and is skipped when parsing throws.
            Log.i("test", jsonResult);

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }

    }
}
