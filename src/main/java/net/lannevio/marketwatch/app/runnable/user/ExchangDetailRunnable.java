/*
 * Fetches exchange records with a GET. Code 00 parses the "t" array into an ArrayList of DuiHuan
 * and sends it as what 0. Code 0101 sends an empty 1, an exception sends an empty 2, and other
 * codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.DuiHuan;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 兑换明细
 *
 */
public class ExchangDetailRunnable implements Runnable {
	private Map<String, String> map;
	private Handler mHandler;

	public ExchangDetailRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://gateway.example:8080/market-master-gateway/prize/duihuanRecord");
			JSONObject jsonObject = new JSONObject(resultJson);
			String code = jsonObject.optString("code");

			if (code.equals("00")) {
				// getJSONArray throws when "t" is missing or is not an array, which goes to the
				// catch and sends what 2. The anonymous TypeToken subclass captures
				// ArrayList<DuiHuan>, so the element type survives erasure.
				ArrayList<DuiHuan> list = JSONUtils.fromJson(
						jsonObject.getJSONArray("t").toString(),
						new TypeToken<ArrayList<DuiHuan>>() {
						});
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = list;
				mHandler.sendMessage(msg);
			} else if (code.equals("0101")) {
				mHandler.sendEmptyMessage(1);
			}
			// Logged only when no exception was thrown above.
			Log.i("test", resultJson);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}
}
