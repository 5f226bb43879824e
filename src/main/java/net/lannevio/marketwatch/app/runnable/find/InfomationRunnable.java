/*
 * Fetches a news list with a GET and, on code "00", parses the "t" array into NewsEntity items
 * sent as what 2. Every other outcome sends an empty what 4: a different code, a missing "code" or
 * "t" (getString throws), or a parse or network failure. The receiver therefore gets either what 2
 * or what 4.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class InfomationRunnable implements Runnable{

    private Map<String, String> map;
    private Handler mHandler;

    public InfomationRunnable(Map<String, String> map, Handler mHandler){
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try{
            //调用OkHttpClient建立连接
         String result = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/price/found");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            // Logs the request parameters next to the reply. This runs after getString("code"), so
            // a reply without "code" is never logged.
            Log.i("code", map.toString()+"  "+jsonObject.toString());
            if (code.equals("00")){
                String resultNewsList = jsonObject.getString("t");
               List<NewsEntity> newListEntity= JSONUtils.fromJsonArray(resultNewsList,NewsEntity.class);
                Message msg = Message.obtain();
                msg.obj=newListEntity;
                msg.what=2;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(4); //code错误时的错误信息
            }
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(4); //请求或解析失败时的错误信息
        }
    }
}
