/*
 * Fetches the group list from the groupList endpoint with a GET. On code "00" the "t" array is
 * turned into a List of GroupListEntity via JSONUtils.fromJsonArray and sent to the Handler as
 * what 0. Any other code or an exception sends what 1.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GroupListRunnable implements Runnable {

	private Map<String, String> map;
	private Handler mHandler;

	public GroupListRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/private/groupList");
			JSONObject jsonObject = new JSONObject(resultJson);
			Log.i("test",jsonObject.toString());
			// GroupListTwoRunnable calls the same endpoint with the same parsing and differs only
			// in its message codes, 7 and 8.
			if (jsonObject.optString("code").equals("00")) {
				String groupListJson = jsonObject.optString("t");
				List<GroupListEntity> groupList = JSONUtils.fromJsonArray(
						groupListJson, GroupListEntity.class);
				Message message = Message.obtain();
				message.obj = groupList;
				message.what = 0;
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}
}
