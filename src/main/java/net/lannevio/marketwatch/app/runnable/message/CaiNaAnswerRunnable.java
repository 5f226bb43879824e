/*
 * Posts an accept-or-complain action on an answer and signals the outcome to the Handler with
 * empty messages. Code "00" gives what 10, and "0301" or any exception gives what 11. Other codes
 * send nothing. The caller's map alone chooses the action, since this runnable adds no parameters.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 采纳或投诉回答
 */
public class CaiNaAnswerRunnable implements Runnable{
    private Map<String, String> map;
    private Handler mHandler;


    public CaiNaAnswerRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String url = "http://api.example:8080/market-master-gateway/question/acceptOrComplaint";
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                mHandler.sendEmptyMessage(10);
            } else if (code.equals("0301")) {
                mHandler.sendEmptyMessage(11);
            }
            // The log runs after dispatch, so a reply that fails to parse is never logged.
            Log.i("test",jsonResult);
        }catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(11);
        }
    }
}
