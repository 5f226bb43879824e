/*
 * Posts the map to the question/toukanAnswer path. On code "00" it sends what 0x00 with the
 * top-level balanceAccount string. Otherwise it sends 0x01 for "0301", 0x02 for "0101", 0x0a for
 * "0108", and 0x01 again for any exception. Unlisted codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class PaylookRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public PaylookRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://gateway.example:8080/market-master-gateway/question/toukanAnswer");
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                Message message = new Message();
                message.what = 0x00;
                // If balanceAccount is missing, getString throws after the code has already
                // matched "00". The handler then gets 0x01, the same value as for "0301", and
                // cannot tell the two apart.
                message.obj = jsonObject.getString("balanceAccount");
                mHandler.sendMessage(message);
            } else if (code.equals("0301")) {
                mHandler.sendEmptyMessage(0x01);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(0x02);
            }else if (code.equals("0108")) {
                mHandler.sendEmptyMessage(0x0a);
            }
            Log.i("test", jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(0x01);
        }

    }
}
