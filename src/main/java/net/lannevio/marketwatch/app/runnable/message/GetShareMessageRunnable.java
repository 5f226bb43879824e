/*
 * Fetches share information from the shareInfo endpoint with a GET and delivers it to the Handler.
 * On code "00" the "t" field is converted into a SharePager and sent as what 19; otherwise what 20
 * is sent.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import net.lannevio.marketwatch.app.entity.message.SharePager;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GetShareMessageRunnable implements Runnable {
	public String[] shareStr = new String[2];
	private Handler mHandler;
	private HashMap<String, String> map;

	public GetShareMessageRunnable(HashMap<String, String> map, Handler mHandler) {
		this.mHandler = mHandler;
		this.map = map;
	}

	@Override
	public void run() {
		try {
			String shareAddress = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/common/shareInfo");
			// The raw reply is logged before parsing, so text that fails to parse still appears in
			// the log.
			Log.i("test",shareAddress);
			JSONObject jsonObject = new JSONObject(shareAddress);
			// getString throws if "code" or "t" is missing, and the catch turns that into what 20
			// as well.
			if (jsonObject.getString("code").equals("00")) {
				SharePager sharePager = JSONUtils.fromJson(
						jsonObject.getString("t"), SharePager.class);
				Message message = Message.obtain();
				message.what = 19;
				message.obj = sharePager;
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(20);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(20);
		}
	}

}
