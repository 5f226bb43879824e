/*
 * Fetches the user's saved price alerts with a GET of the parameter map and replies through the
 * supplied Handler. On code "00" the "t" field is parsed into a list of PriceAlertItem and sent as
 * what 1. Code "0101" sends empty message 0. Code "0004" and any other code send nothing. Any
 * exception sends empty message 4.
 */
package net.lannevio.marketwatch.app.runnable.alert;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.PriceAlertItem;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 服务器加载用户设置的提醒
 * 
 */
public class LoadPriceAlertRunnable implements Runnable {

    private Handler handler;

    private Map<String, String> map;

    public LoadPriceAlertRunnable(Map<String, String> map, Handler handler) {
        this.handler = handler;
        this.map = map;
    }

    @Override
    public void run() {
        try {

            final String setResult = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/alert/list");
            Log.e("setResult", setResult);
            JSONObject jsonObject = new JSONObject(setResult);
            // Unlike optString, getString throws when "code" is absent, which routes the run to
            // the catch block and empty message 4.
            String code  = jsonObject.getString("code");
            if (code.equals("00")){
                String getAllSetResult = jsonObject.getString("t");
                // "t" is read as raw JSON array text and handed to JSONUtils, which builds the
                // typed list placed in the message.
                List<PriceAlertItem> alertList = JSONUtils.fromJsonArray(getAllSetResult, PriceAlertItem.class);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj=alertList;
                handler.sendMessage(msg);

            }else {
                // This branch is deliberately empty, so for code "0004" the Handler receives no
                // message at all.
                if (code.equals("0004")){
                }else if (code.equals("0101")){
                    handler.sendEmptyMessage(0);
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(4);
        }


    }
}
