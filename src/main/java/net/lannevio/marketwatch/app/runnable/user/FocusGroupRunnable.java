/*
 * Sends the group request with the caller's map and turns the reply into exactly one Handler
 * message. When marking is "0" or "1", a "00" reply is reported as what 0x01 with no data. For any
 * other marking, the "t" object is read as a key-to-value map, turned into a list of GroupEntity
 * items by getGroupList, and sent as what 0. Any other code or any exception sends 2.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.GroupEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class FocusGroupRunnable implements Runnable {
	private String TAG = "FocusGroupRunnable";
	private Map<String, String> map;
	private Handler mHandler;

	public FocusGroupRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/mine/mygroup");
			JSONObject jsonObject = new JSONObject(result);
			Log.i("test", jsonObject.toString());
			String code = jsonObject.optString("code");
			
			if (code.equals("00")) {
				// A missing "marking" key makes get return null, so equals throws and the catch
				// sends 2.
				if(map.get("marking").equals("0")){
					Log.e(TAG, "删除成功");
					mHandler.sendEmptyMessage(0x01);
				}else if(map.get("marking").equals("1")){
					Log.e(TAG, "添加成功");
					mHandler.sendEmptyMessage(0x01);
				}else{
					String myGroup = jsonObject.optString("t");
					Map<String, String> myGroupMap = JSONUtils.fromJson(myGroup, Map.class);
					List<GroupEntity> myGroupList = getGroupList(myGroupMap);
					Map<String, List<GroupEntity>> groupMap = new HashMap<String, List<GroupEntity>>();
					// The receiver finds the list under the key "group", not as obj itself.
					groupMap.put("group", myGroupList);
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = groupMap;
					mHandler.sendMessage(msg);
				}
			}else{
				mHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}
	/**
	 * Builds one GroupEntity per entry, passing the value first, then the key, then false; the
	 * list comes out in whatever order the parsed map gives its keys.
	 */
	private List<GroupEntity> getGroupList(Map<String, String> groupMap) {
		List<GroupEntity> groupList = new ArrayList<GroupEntity>();
		for (String key : groupMap.keySet()) {
			GroupEntity groupEntity = new GroupEntity(groupMap.get(key), key, false);
			groupList.add(groupEntity);
		}
		return groupList;
	}

}
