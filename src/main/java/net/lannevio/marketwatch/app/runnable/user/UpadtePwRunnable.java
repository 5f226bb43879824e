/*
 * Changes the password by POST and reports through the Handler with its own numbering. Code "00"
 * sends 1 and "0102" sends 2. Any other code or any exception sends 0.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class UpadtePwRunnable implements Runnable {

	private Map<String, String> map;

	private Handler mHandler;

	public UpadtePwRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.service.example:8080/market-master-gateway/user/uptPassword");
			JSONObject jsonObject = new JSONObject(result);
			Log.i("test", jsonObject.toString());
			String code = jsonObject.optString("code");
			if (code.equals("00")) {
				mHandler.sendEmptyMessage(1);
			} else if (code.equals("0102")) {
				mHandler.sendEmptyMessage(2);
			} else {
				mHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// Only the exception's message is logged, and String.valueOf avoids passing null to
			// Log.e.
			Log.e("error exception", String.valueOf(e.getMessage()));
			mHandler.sendEmptyMessage(0);
		}
	}

}
