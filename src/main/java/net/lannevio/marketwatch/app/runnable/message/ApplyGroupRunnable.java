/*
 * Posts a group-membership change to the user-group relation endpoint and picks the action from
 * the map's "marking". On code "00", markings "3", "4" and "1" send an empty what 0, while "0"
 * only logs. On failure, marking "1" sends what 6 with the server message when present, "3" and
 * "4" send what 1, and "0" and "2" only log. Any exception also sends what 1.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 申请公开群和退出群
 */
public class ApplyGroupRunnable implements Runnable {
	private Map<String, String> map = new HashMap<String, String>();
	private String TAG= getClass().getSimpleName();
	private Handler mHandler;

	public ApplyGroupRunnable(Map<String, String> map,Handler mHandler) {
		this.map = map;
		this.mHandler=mHandler;
	}

	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.example:8080/market-master-gateway/private/userGroupRelation");
			JSONObject jsonObject=new JSONObject(resultJson);
			Log.i("test",resultJson);
			if (jsonObject.optString("code").equals("00")) {
				if (map.get("marking").equals("0")) { // 删除群里面用户成功
					Log.e(TAG, "删除群里面用户成功");
				} else if (map.get("marking").equals("3")) {
					mHandler.sendEmptyMessage(0);
					Log.e(TAG, "添加用户进群成功");
				}else if (map.get("marking").equals("4")) {
					mHandler.sendEmptyMessage(0);
					Log.e(TAG, "退出群");
				}else if (map.get("marking").equals("1")) {
					mHandler.sendEmptyMessage(0);
					Log.e(TAG, "申请公开群");
				}
			}else {
				if (map.get("marking").equals("0")) { // 删除群里面用户失败
					Log.e(TAG, "删除群里面用户失败");
				} else if (map.get("marking").equals("1")) { // 添加用户进群失败
					Message msg = Message.obtain();
					msg.what = 6;
					// The raw text is checked before getString, so a reply with no message key
					// still sends what 6 with a null obj. If the substring matches only elsewhere
					// in the text, getString throws and the catch sends what 1.
					if (resultJson.contains("message")) {
						msg.obj = jsonObject.getString("message");
					}
					mHandler.sendMessage(msg);
					Log.e(TAG, "添加用户进群失败");
				}else if (map.get("marking").equals("2")) { // 解散群失败
					Log.e(TAG, "解散群失败");
				}else if (map.get("marking").equals("3") || map.get("marking").equals("4")) {
					mHandler.sendEmptyMessage(1);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}
}
