/*
 * Posts the caller's map to the delete-question endpoint and turns the reply code into a Handler
 * message. It sends what 1 for "00", what 2 for "0301" or any exception, and what 3 carrying the
 * server's "message" text for "0113".
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class DelQuesitionRunnable implements Runnable{

	private Map<String, String> map;
	private Handler mHandler;

	public DelQuesitionRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					"http://api.example:8080/market-master-gateway/question/delQuestion");
			JSONObject jsonObject = new JSONObject(jsonResult);
			String code = jsonObject.optString("code");
			// Codes other than these three send no message.
			if (code.equals("00")) {
				mHandler.sendEmptyMessage(1);
			} else if (code.equals("0301")) {
				mHandler.sendEmptyMessage(2);
			}else if (code.equals("0113")) {
				Message message = new Message();
				message.what = 3;
				message.obj = jsonObject.optString("message");
				mHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}
}
