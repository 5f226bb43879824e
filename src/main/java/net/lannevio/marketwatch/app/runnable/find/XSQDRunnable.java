/*
 * Fetches a question record by GET and parses the reply's "t" object into a Strategy, which goes
 * to the Handler as what 18. Code 0101 and any exception both send what 29. The handler tells them
 * apart by obj: it is null for 0101 and the system-error string for an exception. Other codes send
 * nothing.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 按ID获取问题详情
 */
public class XSQDRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public XSQDRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String reuslt = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/question/getQuestionById");
            JSONObject jsonObject = new JSONObject(reuslt);
            Log.i("test", jsonObject.toString());
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                // getJSONObject needs "t" to be a JSON object; a missing or non-object "t" throws
                // and ends in what 29 with the error text. JSONUtils then maps that object's
                // string form into a Strategy.
                Strategy elite = JSONUtils.fromJson(jsonObject.getJSONObject("t").toString(), Strategy.class);
                Message msg = Message.obtain();
                msg.what = 18;
                msg.obj = elite;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
               Message msg = Message.obtain();
               msg.what = 29;
               mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
           e.printStackTrace();
           Message msg = Message.obtain();
           msg.what = 29;
           // The error text is loaded from app resources through the application singleton,
           // because this runnable holds no Context.
           msg.obj = MyApplication.getInstance().getString(R.string.system_error_waite);
           mHandler.sendMessage(msg);
        }
    }
}
