/*
 * Renames a circle by POST and relays the server's "message" text to the Handler. Code "00" sends
 * message 0 and any other code sends message 1. If the request, the parsing, or a missing
 * "message" field throws, message 1 carries the localized system_error_waite string instead. So in
 * each branch obj is a String.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 独家分析 圈子昵称修改
 *
 */
public class UpdateGroupNameRunnable implements Runnable {

    private Map<String, String> map;

    private String TAG = "UpdateGroupNameRunnable";
    private Handler handler;

    public UpdateGroupNameRunnable(Map<String, String> map, Handler handler) {
        this.map = map;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.service.example:8080/market-master-gateway/private/changeGroupName");
            JSONObject jsonObject = new JSONObject(resultJson);
            // optString treats a missing code as an empty string, which takes the failure branch.
            if(jsonObject.optString("code").equals("00")){
                //修改成功
                Log.e(TAG,"修改成功");
                Message msg = Message.obtain();
                msg.what=0;
                msg.obj=jsonObject.getString("message");
                handler.sendMessage(msg);
            }else {
                //修改失败
                Log.e(TAG,"修改失败");
                Message msg = Message.obtain();
                msg.what=1;
                msg.obj=jsonObject.getString("message");
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what=1;
            // No Context is held here, so the localized text comes from the application instance.
            msg.obj=MyApplication.getInstance().getString(R.string.system_error_waite);
            handler.sendMessage(msg);
        }

    }
}
