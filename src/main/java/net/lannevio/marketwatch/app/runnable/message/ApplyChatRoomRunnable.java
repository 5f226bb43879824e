/*
 * Posts to the same chat-room relation endpoint that AddChatRoomRunnable uses and picks the action
 * from the map's "marking". On code "00", markings "3", "4" and "1" each send an empty what 0,
 * while "0" only logs. On other codes, markings "0", "1" and "2" are only logged and exceptions
 * are printed, so the Handler hears only of successes for those three markings.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 申请公开群和退出群
 */
public class ApplyChatRoomRunnable implements Runnable {
	private Map<String, String> map = new HashMap<String, String>();
	private String TAG= getClass().getSimpleName();
	private Handler mHandler;

	public ApplyChatRoomRunnable(Map<String, String> map,Handler mHandler) {
		this.map = map;
		this.mHandler=mHandler;
	}

	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.example:8080/market-master-gateway/chatroom/chatRoomRelation");
			JSONObject jsonObject=new JSONObject(resultJson);
			Log.i("test",resultJson);
			// A map without "marking" throws on equals in either branch, and the catch swallows
			// it.
			if (jsonObject.optString("code").equals("00")) {
				if (map.get("marking").equals("0")) { // 删除聊天室面用户成功
					Log.e(TAG, "删除聊天室面用户成功");
				} else if (map.get("marking").equals("3")) {
					mHandler.sendEmptyMessage(0);
					Log.e(TAG, "添加聊天室进群成功");
				}else if (map.get("marking").equals("4")) {
					mHandler.sendEmptyMessage(0);
					Log.e(TAG, "退出群");
				}else if (map.get("marking").equals("1")) {
					mHandler.sendEmptyMessage(0);
					Log.e(TAG, "申请公开群");
				}
			}else {
				if (map.get("marking").equals("0")) { // 删除聊天室面用户失败
					Log.e(TAG, "删除聊天室面用户失败");
				} else if (map.get("marking").equals("1")) { // 添加用户进群失败
					Log.e(TAG, "添加用户进群失败");
				}else if (map.get("marking").equals("2")) { // 解散群失败
					Log.e(TAG, "解散群失败");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
