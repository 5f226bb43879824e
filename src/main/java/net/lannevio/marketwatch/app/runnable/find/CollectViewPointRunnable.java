/*
 * Posts the request map to the collect endpoint and reports back through the Handler, with the
 * map's "marking" value choosing the mode. For "0" and "1" it only logs. Any other marking parses
 * the "t" array: into FriendCircleListEntity items when "srcType" is "1", otherwise into Strategy
 * items. Those lists go out as what 0 or what 11, and an empty array sends what 1. Code "0101"
 * sends what 12 with the server message, and any other code or any exception sends an empty what
 * 12.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class CollectViewPointRunnable implements Runnable{

    private Handler mHandler;

    /**
     * Besides being posted, "marking" and, for the list case, "srcType" are read back here. On a
     * "00" reply, if a needed key is missing, equals runs on null and throws, and the catch sends
     * what 12.
     */
    private Map<String, String> map;
    private  String TAG="CollectViewPointRunnable";

    public CollectViewPointRunnable(Handler mHandler, Map<String, String> map){
        this.mHandler = mHandler;
        this.map = map;
    }


    @Override
    public void run() {
        try{
            //调用OkHttpClient建立连接
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,"http://gateway.example:8080/market-master-gateway/mine/mycollect");

            JSONObject jsonObject = new JSONObject(result);
            Log.i("point", jsonObject.toString());
            // optString gives an empty string when "code" is missing, so such a reply falls to the
            // last else and sends what 12.
            String code = jsonObject.optString("code");
            if (code.equals("00")){
                String mark=  map.get("marking");
              if (mark.equals("0")){
                  Log.e(TAG,"观点取消收藏成功");
              }else  if (mark.equals("1")){
                  Log.e(TAG,"观点收藏成功");
              }else {
                  String resultListJson = jsonObject.optString("t");
                  // Only the exact text "[]" counts as empty. Anything else, including the empty
                  // string optString returns for a missing "t", is handed to the parser.
                  if (!resultListJson.equals("[]")) {
                      if (map.get("srcType").equals("1")){
                          List<FriendCircleListEntity> friendCircleList = JSONUtils.fromJsonArray(resultListJson, FriendCircleListEntity.class);
                          Message msg = Message.obtain();
                          msg.what = 0;
                          msg.obj = friendCircleList;
                          mHandler.sendMessage(msg);
                      }else { //strategy
                          ArrayList<Strategy> strategies= JSONUtils.fromJson(resultListJson,new TypeToken<ArrayList<Strategy>>(){});
                          Message msg = Message.obtain();
                          msg.what = 11;
                          msg.obj = strategies;
                          mHandler.sendMessage(msg);
                      }
                  }else {
                      mHandler.sendEmptyMessage(1);//没有数据
                  }
              }

            } else if (code.equals("0101")) { //错误
                Message msg = Message.obtain();
                msg.what = 12;
                // getString throws if "message" is absent, and the catch then sends a bare what 12
                // with no text.
                msg.obj = jsonObject.getString("message");
                mHandler.sendMessage(msg);
            }else {
                Log.e(TAG,"观点收藏失败");
                mHandler.sendEmptyMessage(12);
            }
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(12);
        }
    }
}
