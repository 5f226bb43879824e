/*
 * Loads a user's home page one page at a time. For page "1", a "00" reply sends what 0 with a map
 * holding the "user" object as a UserEntity under "userEntity" and, when present, the post list
 * under "friendCircleList". Later pages send only the post list as what 1. Codes "0101" and
 * "0404", and any exception, send 2. Other codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class PersonalPageRunnable implements Runnable{
	
	private Map<String, String> map;
	private Handler mHandler;
	public PersonalPageRunnable(Map<String, String> map, Handler mHandler){
		this.map = map;
		this.mHandler = mHandler;
	}
	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/mine/myhome");
			Log.i("resultJson", result);
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.optString("code");
			if(code.equals("00")){
				// A missing "page" key throws here and the catch sends 2.
				if(map.get("page").equals("1")){
					String userResult = jsonObject.optString("user");
					String friendCircleListResult = jsonObject.optString("t");
					UserEntity focusUserEntity = JSONUtils.fromJson(userResult, UserEntity.class);
					Map<String, Object> personalMap = new HashMap<String, Object>();
					personalMap.put("userEntity", focusUserEntity);
					// An empty or missing "t" leaves the "friendCircleList" key out, so the
					// receiver must test for it rather than expect an empty list.
					if(!TextUtils.isEmpty(friendCircleListResult)){
						List<FriendCircleListEntity> friendCircleList = JSONUtils.fromJsonArray(friendCircleListResult, FriendCircleListEntity.class);
						personalMap.put("friendCircleList", friendCircleList);
					}
					Message msg = Message.obtain();
					msg.obj = personalMap;
					msg.what = 0;
					mHandler.sendMessage(msg);
				}else{
					String friendCircleListResult = jsonObject.optString("t");
					// Unlike the first page, this path has no empty check, so an empty "t" is
					// passed straight to fromJsonArray.
					List<FriendCircleListEntity> friendCircleList = JSONUtils.fromJsonArray(friendCircleListResult, FriendCircleListEntity.class);
					Message msg = Message.obtain();
					msg.obj = friendCircleList;
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			}else if(code.equals("0101")){
				mHandler.sendEmptyMessage(2);
			}else if(code.equals("0404")){
				// "0404" and "0101" both map to 2, so the receiver treats them alike.
				mHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
