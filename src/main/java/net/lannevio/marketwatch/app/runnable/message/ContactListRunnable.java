/*
 * Loads the address book with a GET that uses the caller's map and parses the reply's "t" field
 * into UserEntity objects, delivered as what 0. Every other code, and any exception in the
 * request, JSON parsing or list conversion, sends an empty what 2. Each run thus ends with one of
 * these two messages.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 通讯录
 */
public class ContactListRunnable implements Runnable {
    private Map<String,String> map;
    private Handler mHandler;

    public ContactListRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://api.example:8080/market-master-gateway/private/addressBook");
            JSONObject jsonObject=new JSONObject(resultJson);
            if (jsonObject.optString("code").equals("00")) {
                // optString returns an empty string rather than throwing when "t" is absent, so
                // the outcome depends on how fromJsonArray treats it.
                String  userListJson = jsonObject.optString("t");
                List<UserEntity> userList = JSONUtils.fromJsonArray(userListJson, UserEntity.class);
                Message msg=Message.obtain();
                msg.what=0;
                msg.obj=userList;
                mHandler.sendMessage(msg);
            }else {
                mHandler.sendEmptyMessage(2);
            }
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }
    }
}
