/*
 * Fetches a current product list with a GET and, on code "00", maps the whole response onto a
 * PublishProd and sends it to the Handler as what 10. Other codes and exceptions only log, so no
 * message reaches the receiver in those cases.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.PublishProd;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 特推
 */
public class PublishProdRunnable implements Runnable{

    private Handler mHandler;
    private Map<String, String> map;

    public PublishProdRunnable(Map<String, String> map, Handler mHandler){
        this.mHandler = mHandler;
        this.map = map;
    }

    @Override
    public void run() {
        try{
            //调用OkHttpClient建立连接
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,"http://gateway.example:8080/market-master-gateway/price/getCurrentPrList");
            JSONObject jsonObject = new JSONObject(resultJson);
            Log.i("json", jsonObject.toString());
            String code = jsonObject.optString("code");
            if (code.equals("00")){
                PublishProd  prod = JSONUtils.fromJson(jsonObject.toString(),PublishProd.class);

                // This only logs the first forex entry's name. If getForex returns null, isEmpty
                // throws and the catch logs an error instead of sending what 10.
                if (!prod.getForex().isEmpty()) {
                    Log.i("json", jsonObject.toString()+"  "+prod.getForex().get(0).getProdName());
                }
                Message msg = Message.obtain();
                msg.what = 10;
                msg.obj = prod;
                mHandler.sendMessage(msg);
            }else {
                // The log tag differs from the class name, so filter on "PriceValueRunnable" to
                // see these errors.
                Log.e("PriceValueRunnable","getprice error");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.e("PriceValueRunnable","getprice error");
        }

    }
}
