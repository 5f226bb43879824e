/*
 * Posts the phone binding request and reports the outcome through the Handler. Code 00 sends what
 * 4 carrying the userEntity parsed from the response. Code 0104 sends an empty 1 and code 0105 an
 * empty 2. Every other code, and any exception, sends an empty 3.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 绑定手机号码
 *
 */
public class BindPhoneRunnable implements Runnable {
	private Map<String, String> map;
	private Handler mHandler;
	
	public BindPhoneRunnable(Map<String, String> map, Handler mHandler){
		this.map = map;
		this.mHandler = mHandler;
	}
	
	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/user/bindPhone");
			JSONObject jsonObject = new JSONObject(resultJson);
			String code = jsonObject.optString("code");
			
			if (code.equals("00")) {
				// userEntity is a nested object. optString turns it back into a JSON string, which
				// fromJson then parses.
				String userJson = jsonObject.optString("userEntity");
				UserEntity userEntity = JSONUtils.fromJson(userJson, UserEntity.class);
				Message msg = Message.obtain();
				// Success uses 4 rather than 0, so the receiving Handler must match on 4.
				msg.what = 4;
				msg.obj = userEntity;
				mHandler.sendMessage(msg);
			} else if (code.equals("0104")) {
				mHandler.sendEmptyMessage(1);
			} else if (code.equals("0105")) {
				mHandler.sendEmptyMessage(2);
			} else {
				mHandler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(3);
		}
	}
}
