/*
 * Submits the push-notification settings in the map by POST and reports only the outcome, with no
 * payload. It sends message 3 when the reply code is "00", and message 4 for any other code or any
 * exception.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 提交消息推送设置
 * 
 */
public class PushRunnable implements Runnable {
	private Map<String, String> map;
	private Handler mHandler;
	public PushRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try{
			String resutlJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.service.example:8080/market-master-gateway/common/msgSetting");
			JSONObject jsonObject = new JSONObject(resutlJson);
			Log.i("test", jsonObject.toString());
			// optString yields an empty string when "code" is missing, so such a reply goes to
			// message 4 instead of throwing.
			if(jsonObject.optString("code").equals("00")){
				mHandler.sendEmptyMessage(3);
			} else{
				mHandler.sendEmptyMessage(4);
			}
		} catch(Exception e){
			e.printStackTrace();
			mHandler.sendEmptyMessage(4);
		}
	}

}
