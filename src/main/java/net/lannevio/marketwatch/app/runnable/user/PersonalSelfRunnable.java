/*
 * Fetches the profile page data with a GET request and passes the parsed result to the caller's
 * Handler. The "page" entry of the request map also decides the shape of the reply handed on. On
 * page "1", the user object and the "t" list are parsed and sent together in a HashMap. On any
 * other page, only the list is sent. Message 0 carries the data, and message 1 covers a non-"00"
 * code and any exception, including parse failures.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 获取个人设置页面的个人信息
 *
 */
public class PersonalSelfRunnable implements Runnable{
	/**
	 * Request parameters; after a "00" reply, run reads the "page" entry from this map. If that
	 * entry is missing, the code throws inside the try and the catch sends message 1.
	 */
	private Map<String, String> map;
	private Handler mHandler;

	public PersonalSelfRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try{
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://api.service.example:8080/market-master-gateway/mine/myhome");
			JSONObject jsonObject = new JSONObject(resultJson);
			String code = jsonObject.optString("code");
			Log.i("pserson",jsonObject.toString());
			if (code.equals("00")) {
				// This is an exact string comparison, so a value such as "01" takes the list-only
				// branch.
				if(map.get("page").equals("1")){
					String userJson = jsonObject.optString("user");
					String friendCircleViewPointResult = jsonObject.optString("t");
					UserEntity userEntity = JSONUtils.fromJson(userJson, UserEntity.class);
					List<FriendCircleListEntity> friendCircleList = JSONUtils.fromJsonArray(friendCircleViewPointResult, FriendCircleListEntity.class);
					// This local map hides the request field. The receiver must read the keys
					// "userEntity" and "friendCircleList" to unpack message 0.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("userEntity", userEntity);
					map.put("friendCircleList", friendCircleList);
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = map;
					mHandler.sendMessage(msg);
				}else {
					String friendCircleViewPointResult = jsonObject.optString("t");
					List<FriendCircleListEntity> friendCircleList = JSONUtils.fromJsonArray(friendCircleViewPointResult, FriendCircleListEntity.class);
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = friendCircleList;
					mHandler.sendMessage(msg);
				} 
			}else{
				mHandler.sendEmptyMessage(1);
			}
		}catch(Exception e){
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}
}
