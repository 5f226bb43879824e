/*
 * Loads the push-notification settings with a POST and turns the reply's "msgMap" object into a
 * list of integers ordered by key. It sends that list to the Handler as message 0. A non-"00" code
 * or any exception sends message 1. Only the values are kept, so the receiver relies on key order
 * to know which setting each entry belongs to.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 获取消息推送设置列表
 * 
 */
public class PushListRunnable implements Runnable {
	private Map<String, String> map;
	private Handler mHandler;

	public PushListRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String resutlJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.service.example:8080/market-master-gateway/common/msgSetList");
			JSONObject jsonObject = new JSONObject(resutlJson);
			Log.i("test", jsonObject.toString());
			if (jsonObject.optString("code").equals("00")) {
				Message msg = new Message();
				String josnString = jsonObject.getJSONObject("msgMap").toString();
				ArrayList<Integer> list = new ArrayList<>();
				// 排序
				Map<String, String> maps = JSONUtils.fromJson(josnString, Map.class);
				// Keys sort as strings, so "10" comes before "2". An empty msgMap makes this
				// return null, so the loop below throws and the catch sends message 1.
				maps = sortMapByKey(maps);
				for (String key : maps.keySet()) {
					list.add(Integer.valueOf(maps.get(key)));
				}
				msg.obj = list;
				msg.what = 0;
				mHandler.sendMessage(msg);
			} else {
				mHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 使用 Map按key进行排序
	 */
	public Map<String, String> sortMapByKey(Map<String, String> map) {
		if (map == null || map.isEmpty()) {
			return null;
		}

		// The TreeMap keeps keys in the comparator's order, which is plain String.compareTo and
		// the same as natural string ordering.
		Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());

		sortMap.putAll(map);

		return sortMap;
	}

	class MapKeyComparator implements Comparator<String> {

		@Override
		public int compare(String str1, String str2) {

			return str1.compareTo(str2);
		}
	}
}
