/*
 * Posts the map to the strategy/pay path and reports by message. Code "00" sends what 0x03
 * carrying the balanceAccount string, "0301" sends 0x04, "0101" sends 0x05 and "0108" sends 0x0a.
 * Any exception sends 0x01, and any other code sends nothing.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class PaylookPagerRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    public PaylookPagerRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://gateway.example:8080/market-master-gateway/strategy/pay");
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                Message msg = new Message();
                msg.what = 0x03;
                // balanceAccount is read from the top level of the reply, not from t. getString
                // throws if it is absent, turning a "00" reply into the catch's 0x01; a numeric
                // value comes back in its string form.
                msg.obj = jsonObject.getString("balanceAccount");
                mHandler.sendMessage(msg);
            } else if (code.equals("0301")) {
                mHandler.sendEmptyMessage(0x04);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(0x05);
            } else if (code.equals("0108")) {
                mHandler.sendEmptyMessage(0x0a);
            }
            Log.i("test", jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            // None of the code branches above use 0x01, so on this handler an exception stays
            // distinct from every server code.
            mHandler.sendEmptyMessage(0x01);
        }
    }

}
