/*
 * Looks up groups through the lookgroups endpoint with a GET built from the caller's map and
 * reports to the Handler. On code "00" the "t" field is turned into a List of GroupListEntity via
 * JSONUtils.fromJsonArray and sent as what 0. Any other code or any exception sends what 1.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GroupFindRunnable implements Runnable{

	private Map<String, String> map = new HashMap<String, String>();
	private Handler mHandler;
	private Context context;

	public GroupFindRunnable(Context context, Map<String, String> map,
                             Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			String resusltJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/private/lookgroups");
			JSONObject jsonObject = new JSONObject(resusltJson);
			Log.i("test",jsonObject.toString());
			// optString does not throw on a missing "code", so such a reply takes the what 1
			// branch rather than the catch.
			if (jsonObject.optString("code").equals("00")) {
				String groupListJson = jsonObject.optString("t");
				List<GroupListEntity> groupList = JSONUtils.fromJsonArray(
						groupListJson, GroupListEntity.class);
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = groupList;
				mHandler.sendMessage(msg);
			} else {
				mHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
			
		}
	}
}
