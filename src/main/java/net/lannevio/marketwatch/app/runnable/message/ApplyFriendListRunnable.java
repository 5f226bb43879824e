/*
 * Loads pending friend requests with a GET and parses the reply's "t" field into UserEntity
 * objects. These go to the Handler as what 0. Any other code, and any exception during the
 * request, logging or parsing, sends an empty what 1 instead. Each run therefore ends with one
 * message, either what 0 or what 1.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 获取申请好友列表
 */
public class ApplyFriendListRunnable implements Runnable{
    private Map<String,String> map;
    private Handler mHandler;

    public ApplyFriendListRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/private/list");
            JSONObject jsonObject = new JSONObject(result);
            Log.i("test", jsonObject.toString());
            if (jsonObject.optString("code").equals("00")) {
                // optString returns an empty string when "t" is missing; if fromJsonArray throws
                // on it, the catch sends what 1.
                String userListResult = jsonObject.optString("t");
                List<UserEntity> userList = JSONUtils
                        .fromJsonArray(userListResult, UserEntity.class);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = userList;
                mHandler.sendMessage(msg);
            }else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }

    }
}
