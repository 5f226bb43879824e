/*
 * Sends an alert request to the server from a background thread and tells the handler, with an
 * empty message, whether it was accepted. Only code "00" counts as added.
 */
package net.lannevio.marketwatch.app.runnable.alert;

import android.os.Handler;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 添加价格/波动提醒 (type 1 price, 2 volatility). what 0 added, 1 failed.
 */
public class AddPriceAlertRunnable implements Runnable {

    private Handler handler;
    private Map<String, String> map;

    public AddPriceAlertRunnable(Handler handler, Map<String, String> map) {
        this.handler = handler;
        this.map = map;
    }

    @Override
    public void run() {
        try {
            final String addResult = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://api.example:8080/market-master-gateway/alert/add");
            JSONObject jsonObject = new JSONObject(addResult);
            String code = jsonObject.getString("code");
            if (code.equals("00")) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1); //失败
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A network or parse failure sends the same what 1 as a rejection, so the handler
            // can't tell them apart.
            handler.sendEmptyMessage(1);
        }
    }
}
