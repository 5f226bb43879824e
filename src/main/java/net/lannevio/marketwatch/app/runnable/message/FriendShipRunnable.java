/*
 * Posts a friendship change to the friendship endpoint, with the map's "marking" choosing the
 * action: 1 adds a friend, 0 deletes one, 2 rejects a request. Results go back to the Handler as
 * small codes shared across actions. On "00", adding and rejecting send 0 and deleting sends 1; on
 * "0101", adding and rejecting send 1 and deleting sends 2.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class FriendShipRunnable implements Runnable {

	private Map<String, String> map;
	private Handler mHandler;
	private String TAG = "FriendShipRunnable";

	public FriendShipRunnable(Map<String, String> map, Handler handler) {
		this.map = map;
		this.mHandler = handler;

	}

	@Override
	public void run() {
		try {
			String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					"http://api.example:8080/market-master-gateway/private/friendship");
			JSONObject jsonObject = new JSONObject(jsonResult);
			String code = jsonObject.optString("code");
			if (code.equals("00")) {
				if (map.get("marking").equals("1")) {
					Log.e(TAG,"添加好友成功");
					mHandler.sendEmptyMessage(0);
				} else if (map.get("marking").equals("0")) {
					Log.e(TAG,"删除好友成功");
					mHandler.sendEmptyMessage(1);
				}else if (map.get("marking").equals("2")) {
					mHandler.sendEmptyMessage(0);
					Log.e(TAG,"拒绝好友成功");
				}
			} else if (code.equals("0101")){
				if (map.get("marking").equals("1")) {
					mHandler.sendEmptyMessage(1);
					Log.e(TAG,"添加好友失败");
				}else if (map.get("marking").equals("0")) {
					Log.e(TAG,"删除好友失败");
					mHandler.sendEmptyMessage(2);
				}else if (map.get("marking").equals("2")) {
					mHandler.sendEmptyMessage(1);
					Log.e(TAG,"拒绝好友失败");
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
			// The catch re-reads marking with null-safe equals, so a missing marking sends
			// nothing. Otherwise it mirrors the "0101" failure codes: 2 for delete, 1 for add or
			// reject.
			String marking = map.get("marking");
			if ("0".equals(marking)) {
				mHandler.sendEmptyMessage(2);
			} else if ("1".equals(marking) || "2".equals(marking)) {
				mHandler.sendEmptyMessage(1);
			}
		}
	}
}
