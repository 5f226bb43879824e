/*
 * Posts the caller's parameter map to the chat-room relation endpoint and reacts according to the
 * map's "marking" value and the reply's "code". Only marking "1" is reported back to the Handler.
 * It sends what 0x0a with the server message on code "00" and what 0x09 with it otherwise. A
 * thrown exception also gives what 0x09, carrying a localized error string. Markings "0" and "2"
 * are only logged.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 添加聊天室
 */
public class AddChatRoomRunnable implements Runnable {
	/**
	 * The constructor replaces this field, so run() never uses the initial empty map.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private String TAG= getClass().getSimpleName();
	private Handler mHandler;

	public AddChatRoomRunnable(Map<String, String> map,Handler mHandler) {
		this.map = map;
		this.mHandler=mHandler;
	}

	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.example:8080/market-master-gateway/chatroom/chatRoomRelation");
			Log.i("group", resultJson);
			JSONObject jsonObject=new JSONObject(resultJson);
			// optString gives an empty string when "code" is absent, so such a reply takes the
			// failure branch; a map without "marking" throws on equals and lands in the catch.
			if (jsonObject.optString("code").equals("00")) {
				if (map.get("marking").equals("0")) { // 删除群里面用户成功
					Log.e(TAG, "删除群里面用户成功");
				} else if (map.get("marking").equals("1")) { // 添加用户进群成功
					Message msg = Message.obtain();
					msg.what = 0x0a;
					// getString throws if "message" is missing; the catch then sends 0x09 with the
					// generic error instead of 0x0a.
					msg.obj = jsonObject.getString("message");
					mHandler.sendMessage(msg);
					Log.e(TAG, "添加用户进群成功");
				}else if (map.get("marking").equals("2")) { // 解散群成功
					Log.e(TAG, "解散群成功");
				}
			}else {
				if (map.get("marking").equals("0")) { // 删除群里面用户失败
					Log.e(TAG, "删除群里面用户失败");
				} else if (map.get("marking").equals("1")) { // 添加用户进群失败
					Log.e(TAG, "添加用户进群失败");
					Message msg = Message.obtain();
					msg.what = 0x09;
					msg.obj = jsonObject.getString("message");
					mHandler.sendMessage(msg);
				}else if (map.get("marking").equals("2")) { // 解散群失败
					Log.e(TAG, "解散群失败");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The constant-first comparison keeps a missing marking from throwing inside the
			// catch.
			if ("1".equals(map.get("marking"))) { // 添加用户进群失败
				Message msg = Message.obtain();
				msg.what = 0x09;
				msg.obj = MyApplication.getInstance().getString(R.string.system_error_waite);
				mHandler.sendMessage(msg);
			}
		}

	}
}
