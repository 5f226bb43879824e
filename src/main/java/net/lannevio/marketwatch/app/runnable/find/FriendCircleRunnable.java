/*
 * Fetches a friend-circle feed with a GET and routes the reply by response code and the request's
 * "marking" value. Code "0201" carries MasterEntity items in "t", sent as what 0. Code "00"
 * carries FriendCircleListEntity items when marking is "1" and Strategy items for any other
 * marking, both sent as what 1, so the receiver must know which marking it asked for before
 * casting obj. Other codes and all exceptions send an empty what 2.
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
import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class FriendCircleRunnable implements Runnable{

    private Map<String, String> map;
    private Handler mHandler;

    public FriendCircleRunnable(Map<String, String> map,Handler mHandler){
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try{
            //调用OkHttpClient建立连接
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/mine/friendCircle");
                JSONObject jsonObject = new JSONObject(result);
            Log.i("friend", map.toString()+ "   "+jsonObject.toString());
            String code = jsonObject.optString("code");
            // Read before the code check but used only in the "00" branch. If "marking" is missing
            // there, type is null, equals throws, and the catch sends what 2.
            String  type =map.get("marking");
            if (code.equals("0201")){
                String userListResult = jsonObject.optString("t");
                List<MasterEntity> masterList = JSONUtils.fromJsonArray(userListResult, MasterEntity.class);
                Message msg = Message.obtain();
                msg.what = 0; //大神
                msg.obj = masterList;
                mHandler.sendMessage(msg);
            }else if(code.equals("00")){
                if (type.equals("1")){//观点
                    String friendListResult = jsonObject.optString("t");
                    List<FriendCircleListEntity> friendCircleList = JSONUtils.fromJsonArray(friendListResult, FriendCircleListEntity.class);
                    Message msg = Message.obtain();
                    msg.what = 1; //观点
                    msg.obj = friendCircleList;
                    mHandler.sendMessage(msg);
                }else { //策略
                    // Unlike the viewpoint branch, "t" is read with getJSONArray, so a missing or
                    // non-array "t" throws and sends what 2 instead of being passed on as text.
                    ArrayList<Strategy> strategies= JSONUtils.fromJson(jsonObject.getJSONArray("t").toString(),new TypeToken<ArrayList<Strategy>>(){});
                    Message message = new Message();
                    message.what = 1;
                    message.obj = strategies;
                    mHandler.sendMessage(message);
                }
            }else {
                mHandler.sendEmptyMessage(2); //获取失败
            }
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(2); //获取失败
        }
    }
}
