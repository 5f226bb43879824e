/*
 * Posts user information for binding and turns the response code into an empty message. Code 00
 * sends 2, 0104 sends 1, 0105 sends 4, and any other code or an exception sends 3.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 绑定用户信息
 *
 */
public class BindUserInfoRunnable implements Runnable{
	
	private Map<String, String> map;
	private Handler mHandler;
	
	public BindUserInfoRunnable(Map<String, String> map, Handler mHandler){
		this.map = map;
		this.mHandler = mHandler;
	}
	
	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/user/bindUserInfo");
			JSONObject jsonObject = new JSONObject(resultJson);
			String code = jsonObject.optString("code");
			
			if (code.equals("00")) {
				// These numbers differ from BindPhoneRunnable, where 00 is 4 and 0105 is 2. A
				// Handler used for both must not assume the same meaning for each value.
				mHandler.sendEmptyMessage(2);
			} else if (code.equals("0104")) {
				mHandler.sendEmptyMessage(1);
			} else if (code.equals("0105")) {
				mHandler.sendEmptyMessage(4);
			} else {
				mHandler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(3);
		}
		
	}

}
