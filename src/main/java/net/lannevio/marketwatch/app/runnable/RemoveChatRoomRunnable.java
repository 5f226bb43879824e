/*
 * POSTs a chat room or group membership change to the gateway; the map's "marking" value selects
 * the kind of change, and the outcome is logged. On a "00" reply, markings 3, 4 and 1 send an
 * empty what 0 to the handler, while marking 0 only logs. Failed replies only log, and no
 * exception reaches the caller.
 */
package net.lannevio.marketwatch.app.runnable;

import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * @TODO 删除聊天室面用户、添加群聊和退出群聊网络请求
 */
public class RemoveChatRoomRunnable implements Runnable {
    /**
     * The constructor overwrites this empty map with the caller's map, so requests use the map
     * that was passed in.
     */
    private Map<String, String> map = new HashMap<>();
    private String TAG = getClass().getSimpleName();
    private Handler mHandler;

    public RemoveChatRoomRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://gateway.example:8080/market-master-gateway/chatroom/chatRoomRelation");
            JSONObject jsonObject = new JSONObject(resultJson);
            Log.i("test", resultJson);
            if (jsonObject.optString("code").equals("00")) {
                // Each branch looks up "marking" again. A missing key throws NullPointerException,
                // which the catch below prints.
                if (map.get("marking").equals("0")) {
                    Log.e(TAG, "删除聊天室面用户成功");
                } else if (map.get("marking").equals("3")) {
                    mHandler.sendEmptyMessage(0);
                    Log.e(TAG, "添加聊天室进群成功");
                } else if (map.get("marking").equals("4")) {
                    mHandler.sendEmptyMessage(0);
                    Log.e(TAG, "退出群");
                } else if (map.get("marking").equals("1")) {
                    mHandler.sendEmptyMessage(0);
                    Log.e(TAG, "申请公开群");
                }
            } else {
                // Failure logging covers markings 0, 1 and 2, a different set from the success
                // branch, so a failed marking 3 or 4 writes no log line.
                if (map.get("marking").equals("0")) {
                    Log.e(TAG, "删除聊天室面用户失败");
                } else if (map.get("marking").equals("1")) {
                    Log.e(TAG, "添加用户进群失败");
                } else if (map.get("marking").equals("2")) {
                    Log.e(TAG, "解散群失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
