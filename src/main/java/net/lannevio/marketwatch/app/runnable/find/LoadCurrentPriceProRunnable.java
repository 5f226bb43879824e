/*
 * Fetches a current value with a GET and, on code "00", copies three top-level fields into a new
 * map sent to the Handler as what 2. Code "0101" sends what 3 with no payload. Any other code only
 * logs and any exception only prints its trace, so in those cases the receiver gets nothing.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class LoadCurrentPriceProRunnable implements Runnable{

    private Handler mHandler;

    private Map<String, String> map;
    private String  TAG="LoadCurrentPriceProRunnable";

    public LoadCurrentPriceProRunnable(Map<String, String> map, Handler mHandler){
        this.map = map;
        this.mHandler = mHandler;
    }


    @Override
    public void run() {
        try{
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByGet(map,"http://gateway.example:8080/market-master-gateway/price/getValue");
            Log.e("jsonResult", jsonResult);
            JSONObject jsonObject = new JSONObject(jsonResult);
            String code = jsonObject.optString("code");
            if (code.equals("00")){
                // Keys are renamed for the receiver: "t" is stored as "currentPrice", while
                // "points" and "expireTime" keep their names. optString puts an empty string in
                // place of any missing field, so all three keys are always present.
                Map<String,String> mapPro = new HashMap<>();
                String  price = jsonObject.optString("t");
                String  points =jsonObject.optString("points");
                String expireTime =jsonObject.optString("expireTime");
                mapPro.put("currentPrice",price);
                mapPro.put("points",points);
                mapPro.put("expireTime",expireTime);
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = mapPro;
                mHandler.sendMessage(msg);
           }else if(code.equals("0101")){
                Message msg = Message.obtain();
                msg.what = 3;
                mHandler.sendMessage(msg);
            }else {
                Log.e(TAG,"获取失败");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
