/*
 * Posts a fund operation request and reads only the response code. Code 00 sends an empty 0, and
 * any other code or any exception sends an empty 1.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 充值和提现
 *
 */
public class ChargeAndWithdrawRunnable implements Runnable {
	private Map<String, String> map;
	private Handler mHandler;
	
	public ChargeAndWithdrawRunnable(Map<String, String> map, Handler mHandler){
		this.map = map;
		this.mHandler = mHandler;
	}
	
	@Override
	public void run() {
		try {
			String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/fund/handle");
			JSONObject jsonObject = new JSONObject(jsonResult);
			String code = jsonObject.optString("code");
			
			if (code.equals("00")) {
				mHandler.sendEmptyMessage(0);
			} else{
				// Server rejections and exceptions both arrive as 1, with no detail attached.
				mHandler.sendEmptyMessage(1);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

}
