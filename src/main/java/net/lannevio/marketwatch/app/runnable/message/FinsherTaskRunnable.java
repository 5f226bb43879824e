/*
 * Posts the caller's map to the finishSignTask endpoint. On reply code "00" it converts the
 * reply's "t" field into a GroupListEntity with JSONUtils and hands it to the Handler as what 23.
 * Any other code, or an exception from the request or the conversion, sends what 24 instead, so
 * the caller receives exactly one of the two.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class FinsherTaskRunnable implements Runnable {

	private Map<String, String> map;
	private Handler mHandler;

	public FinsherTaskRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					"http://api.example:8080/market-master-gateway/private/finishSignTask");
			JSONObject jsonObject = new JSONObject(resultJson);
			Log.i("test",jsonObject.toString());
			if (jsonObject.optString("code").equals("00")) {
				String groupListJson = jsonObject.optString("t");
				GroupListEntity group = JSONUtils.fromJson(groupListJson,GroupListEntity.class);
				Message message = Message.obtain();
				message.obj = group;
				message.what = 23;
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(24);
			}
		} catch (Exception e) {

			e.printStackTrace();
			mHandler.sendEmptyMessage(24);
		}
	}
}
