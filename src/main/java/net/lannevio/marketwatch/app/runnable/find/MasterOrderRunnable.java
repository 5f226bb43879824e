/*
 * Fetches a ranking list with a GET, parses "t" into MasterEntity items and sends them as what 3.
 * When the reply has a ranking for the caller, it is attached as a Serializable under the Bundle
 * key "my". Any code other than "00" and any exception send an empty what 4.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 大神排行
 */
public class MasterOrderRunnable implements Runnable{

    private Map<String, String> map;
    private Handler mHandler;

    public MasterOrderRunnable(Map<String, String> map, Handler mHandler){
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try{
            //调用OkHttpClient建立连接
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,"http://gateway.example:8080/market-master-gateway/price/found");
                Log.e("jsonResult", result);
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                if (code.equals("00")) {
                    String masterListResult = jsonObject.optString("t");
                    List<MasterEntity> masterEntityList = JSONUtils.fromJsonArray(masterListResult, MasterEntity.class);
                    Message msg = Message.obtain();
                    // This is a substring search on the raw response text, not a key lookup. If
                    // "myRank" is not a top-level object, getJSONObject throws and the catch sends
                    // what 4 instead of the list.
                    if (result.contains("myRank")){
                      String myResult=jsonObject.getJSONObject("myRank").toString();
                        MasterEntity  myMast= JSONUtils.fromJson(myResult,MasterEntity.class);
                        if (myMast!=null){
                            Bundle data = new Bundle();
                            data.putSerializable("my",myMast);
                            msg.setData(data);
                        }
                    }else {
                        // Leaves the message without a "my" entry, as also happens when myMast is
                        // null, so receivers must expect it to be absent.
                        msg.setData(null);
                    }
                    msg.what = 3;
                    msg.obj = masterEntityList;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(4);//code错误时的错误处理
                }
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(4);
        }
    }
}
