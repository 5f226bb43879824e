/*
 * Cancels a third-party account binding by POST, with no payload in either case. It sends message
 * 0 when the reply code is "00", and message 1 for any other code or any exception.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 取消第三方绑定
 * 
 */
public class UnBindThirdRunnable  implements Runnable{
	private Map<String, String> map;
	private Handler mHandler;

	public UnBindThirdRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}
	
	@Override
	public void run() {
		try{
			String reusltJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.service.example:8080/market-master-gateway/user/cancelBind");
			JSONObject jsonObject = new JSONObject(reusltJson);
			// A reply without "code" yields an empty string here, so it counts as failure.
			if(jsonObject.optString("code").equals("00")){
				mHandler.sendEmptyMessage(0);
			} else{
				mHandler.sendEmptyMessage(1);
			}
			
		} catch(Exception e){
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

}
