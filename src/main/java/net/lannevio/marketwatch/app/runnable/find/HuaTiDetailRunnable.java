/*
 * Loads a topic's content with a GET and reports to the Handler. Code "00" maps the whole response
 * onto an EliteDetail and sends it as what 30. Any other code sends what 31 with the server's
 * "message", and any exception sends what 31 with the localized system error string, so obj is a
 * String for every what 31.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.message.EliteDetail;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class HuaTiDetailRunnable implements Runnable{

    private Map<String, String> map;
    private Handler mHandler;

    public HuaTiDetailRunnable(Map<String, String> map,Handler mHandler){
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try{
            //调用OkHttpClient建立连接
           String reuslt = OneInstanceOkHttpClientUtil.getJsonByGet(map,"http://gateway.example:8080/market-master-gateway/strategy/content");
            JSONObject jsonObject = new JSONObject(reuslt);
            Log.i("test", jsonObject.toString());
          String code = jsonObject.optString("code");
          if (code.equals("00")){
             EliteDetail elite = JSONUtils.fromJson(jsonObject.toString(),EliteDetail.class);
              Message msg = Message.obtain();
              msg.what = 30; //话题详情
              msg.obj = elite;
              mHandler.sendMessage(msg);
          }else {
              Message msg = Message.obtain();
              msg.what = 31;  //话题详情问题
              // If "message" is missing, getString throws and the catch substitutes the generic
              // error text, so what 31 still carries a String.
              msg.obj = jsonObject.getString("message");
              mHandler.sendMessage(msg);
          }
        }catch (Exception e){
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 31;  //话题详情问题
            msg.obj = MyApplication.getInstance().getString(R.string.system_error_waite);
            mHandler.sendMessage(msg);
        }
    }
}
