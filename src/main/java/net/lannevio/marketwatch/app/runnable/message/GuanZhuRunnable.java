/*
 * Posts the caller's map to the mine attention endpoint and reports to the Handler. It sends what
 * 1 when the reply code is "00", and what 2 for any other code or an exception.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GuanZhuRunnable implements Runnable{

	private Map<String, String> map;
	private Handler mHandler;

	public GuanZhuRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    "http://api.example:8080/market-master-gateway/mine/attention");
			JSONObject jsonObject = new JSONObject(jsonResult);
			String code = jsonObject.optString("code");
			if (code.equals("00")) {
				mHandler.sendEmptyMessage(1);
			} else {
				mHandler.sendEmptyMessage(2);
			}
			// The reply is logged only after a message has been sent for it.
			Log.i("test",jsonResult);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}
}
