/*
 * Loads a single group's details from the groupMsg endpoint with a GET. On code "00" the "t" field
 * is converted into one GroupListEntity with JSONUtils.fromJson and sent to the Handler as what 0,
 * and other codes send what 1.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GroupsRunnable implements Runnable{

	private Map<String, String> map = new HashMap<String, String>();
	private Handler mHandler;

	public GroupsRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String resusltJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/private/groupMsg");
			JSONObject jsonObject = new JSONObject(resusltJson);
			Log.i("test",jsonObject.toString());
			if (jsonObject.optString("code").equals("00")) {
				// Unlike the list endpoints, "t" here is read as one object, so fromJson is used
				// rather than fromJsonArray.
				String groupJson = jsonObject.optString("t");
				GroupListEntity group = JSONUtils.fromJson(
						groupJson, GroupListEntity.class);
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = group;
				mHandler.sendMessage(msg);
			} else {
				mHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
