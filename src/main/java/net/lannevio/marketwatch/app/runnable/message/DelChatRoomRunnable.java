/*
 * Posts a chat-room membership change, built by the caller in the map, to the chatroom remove
 * endpoint and reports back through the Handler. The map's "marking" value names the action: 0
 * removes a member, 1 adds a member, 2 dissolves the group. Only dissolving sends a message on a
 * server reply, 0 on success and 1 on failure, while any exception sends 1 whatever the action.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class DelChatRoomRunnable implements Runnable {

	private Map<String, String> map = new HashMap<String, String>();
	private Handler mHandler;
	private String TAG = getClass().getSimpleName();

	public DelChatRoomRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					"http://api.example:8080/market-master-gateway/chatroom/remove");
			JSONObject jsonObject = new JSONObject(resultJson);
			if (jsonObject.optString("code").equals("00")) {
				// A map without "marking" makes map.get return null, so equals throws here and the
				// catch sends 1.
				if (map.get("marking").equals("0")) {
					Log.e(TAG,"删除群里面用户成功");
				} else if (map.get("marking").equals("1")) {
					Log.e(TAG,"添加用户进群成功");
				} else if (map.get("marking").equals("2")) {
					Log.e(TAG,"解散群成功");
					mHandler.sendEmptyMessage(0);
				}
			} else {
				if (map.get("marking").equals("0")) {
					Log.e(TAG,"删除群里面用户失败");
				} else if (map.get("marking").equals("1")) {
					Log.e(TAG,"添加用户进群失败");
				} else if (map.get("marking").equals("2")) {
					Log.e(TAG,"解散群失败");
					mHandler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}
}
