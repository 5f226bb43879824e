/*
 * Posts the map to the userGroupRelation path, then branches on the same map's marking entry, "0",
 * "1" or "2". Only "1" ever messages the handler; the other two outcomes are only logged. For "1",
 * a "00" reply sends what 10, carrying the message text when the reply has it, and any other reply
 * sends what 9 with that text. An exception sends a bare what 9, but only when marking is "1".
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class OperationGroupRunnable implements Runnable{

    /**
     * The constructor always replaces this empty HashMap with its argument, and run reads marking
     * from that caller-supplied map.
     */
    private Map<String,String> map = new HashMap<>();
    /**
     * TAG takes the runtime class's simple name, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private Handler mHandler;
    public OperationGroupRunnable(Map<String, String> map,Handler handler){
        this.map = map;
        this.mHandler=handler;
    }
    @Override
    public void run() {
        try {
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://gateway.example:8080/market-master-gateway/private/userGroupRelation");
            JSONObject jsonObject = new JSONObject(resultJson);
            Log.i("test", resultJson);
            if (jsonObject.optString("code").equals("00")){
                // If marking is absent, map.get returns null and equals throws here. The catch
                // then sends nothing, because "1".equals(null) is false.
                if (map.get("marking").equals("0")){
                    //删除群中用户
                    Log.e(TAG,"删除群里面用户成功");
                }else if (map.get("marking").equals("1")){
                    //添加新用户
                    if (jsonObject.toString().contains("message")){
                       // This branch is reached when the serialized reply contains the text
                       // "message" anywhere, not only as a key. If it is not a top-level key,
                       // getString throws and the catch sends what 9 instead of 10.
                       Message msg = Message.obtain();
                        msg.what = 10;
                        msg.obj = jsonObject.getString("message");
                        mHandler.sendMessage(msg);
                    }else{
                      Message msg = Message.obtain();
                        msg.what = 10;
                        mHandler.sendMessage(msg);
                    }
                    Log.e(TAG,"添加用户进群成功");
                }else if (map.get("marking").equals("2")){
                    //解散群
                    Log.e(TAG,"解散群成功");
                }
            }else{
                if (map.get("marking").equals("0")){
                    //删除群中的用户
                    Log.e(TAG,"删除群里面用户失败");
                }else if (map.get("marking").equals("1")){
                    //添加新用户
                  Message msg = Message.obtain();
                    msg.what = 9;
                    // getString throws when the reply has no message key, so the handler then gets
                    // a bare what 9 from the catch rather than one carrying text.
                    msg.obj = jsonObject.getString("message");
                    mHandler.sendMessage(msg);
                    Log.e(TAG,"添加用户进群失败");
                }else if (map.get("marking").equals("2")){
                    //解散群
                    Log.e(TAG,"解散群失败");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Calling equals on the literal keeps a missing marking from throwing a second time
            // inside the catch.
            if ("1".equals(map.get("marking"))){
                //添加新用户
                Message msg = Message.obtain();
                msg.what = 9;
                mHandler.sendMessage(msg);
            }
        }
    }
}
