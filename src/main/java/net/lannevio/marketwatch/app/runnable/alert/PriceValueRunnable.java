/*
 * Requests current prices with a GET of the parameter map and, on code "00", posts a PublishProd
 * to the Handler as what 2. The whole reply object is deserialized, not only its "t" field. Any
 * other code, or any exception, only logs an error, so in those cases the Handler receives
 * nothing.
 */
package net.lannevio.marketwatch.app.runnable.alert;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.PublishProd;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 服务器加载当前价格
 * 
 */
public class PriceValueRunnable implements Runnable {

    private Handler mHandler;

    private Map<String, String> map;

    public PriceValueRunnable(Map<String, String> map, Handler mHandler) {
        this.mHandler = mHandler;
        this.map = map;
    }

    @Override
    public void run() {
        try {

            final String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/price/getCurrentPrList");
            JSONObject jsonObject = new JSONObject(resultJson);
            Log.i("json",jsonObject.toString());
            if (jsonObject.optString("code").equals("00")) {
                jsonObject.optString("t");
                // The full reply text, with its outer "code" and "t" fields, is converted here, so
                // PublishProd has to mirror that outer envelope rather than just the "t" payload.
                PublishProd prod = JSONUtils.fromJson(jsonObject.toString(), PublishProd.class);
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj=prod;
                mHandler.sendMessage(msg);

            }else {

                Log.e("PriceValueRunnable","getprice error");
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PriceValueRunnable","getprice error");
        }


    }
}
