/*
 * Posts the parameter map to the gateway and parses the whole reply object into a Solution, not
 * just a "t" field. Codes "00" and "0101" both take this path and send what 0, so the Handler sees
 * the same what value for both. Code "0301" sends what 1, any exception sends what 3, and other
 * codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.Solution;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 查看问道答案
 */

public class SolutionRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public SolutionRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/question/questionAnswerDetails");
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                // Passing the full object means Solution's fields must match the reply's top-level
                // keys, including any nested data.
                Solution questions = JSONUtils.fromJson(jsonObject.toString(), Solution.class);
                Message message = new Message();
                message.what = 0;
                message.obj = questions;
                mHandler.sendMessage(message);
            } else if (code.equals("0301")) {
                mHandler.sendEmptyMessage(1);
            } else if (code.equals("0101")) {
                // Same parsing as the "00" branch, so a "0101" reply is delivered exactly like a
                // success.
                Solution questions = JSONUtils.fromJson(jsonObject.toString(), Solution.class);
                Message message = new Message();
                message.what = 0;
                message.obj = questions;
                mHandler.sendMessage(message);
            }
            Log.i("test", jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures use what 3, distinct from the "0301" value 1, so the Handler can tell a
            // thrown error from that code.
            mHandler.sendEmptyMessage(3);
        }

    }
}
