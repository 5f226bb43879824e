/*
 * Requests the banner list with a GET and, on code "00", parses the "t" array into AdEntity items
 * sent to the Handler as what 27. Code "0101" sends an empty what 4. Any other code and any
 * exception send nothing, so the receiver gets no reply in those cases.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.AdEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GetBannerRunnable implements Runnable{

    private Map<String, String> map;
    private Handler mHandler;

    public GetBannerRunnable(Map<String, String> map, Handler mHandler){
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try{
            //调用OkHttpClient建立连接
          String result = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/price/bannerList");
            JSONObject jsonObject = new JSONObject(result);
            Log.i("HotFragment", result);
            // getString, unlike the optString used elsewhere, throws when "code" is absent; the
            // catch only prints the trace, so such a reply also produces no message.
            String code = jsonObject.getString("code");
            if (code.equals("00")){
                //获取轮播图json数据
                String resultNewsList = jsonObject.getString("t"); //广告列表
               List<AdEntity> imageListEntity= JSONUtils.fromJsonArray(resultNewsList,AdEntity.class);
                Message msg = Message.obtain();
                msg.obj=imageListEntity;
                msg.what=27;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")){
                mHandler.sendEmptyMessage(4); //code错误时的错误信息
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
