/*
 * Loads the user's own posts and sends them to mHandler. A "00" reply sends the "t" array as
 * FriendCircleListEntity items in what 0. "0101" sends 1. Every other code and every exception
 * sends 11, so there is exactly one message per run.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class MyViewPointRunnable implements Runnable{
	
	private Map<String, String> map;
	private Handler mHandler;
	public MyViewPointRunnable(Map<String, String> map, Handler mHandler){
		this.map = map;
		this.mHandler = mHandler;
	}
	@Override
	public void run() {
		
		try {
			String reuslt = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/mine/myview");
			JSONObject jsonObject = new JSONObject(reuslt);
			// The log line uses toString of the parsed object, so it shows up only once the reply
			// has parsed as JSON.
			Log.i("ts", jsonObject.toString());
			String code = jsonObject.optString("code");
			if(code.equals("00")){
				String viewPointListResult = jsonObject.optString("t");
				List<FriendCircleListEntity> friendCircleList = JSONUtils.fromJsonArray(viewPointListResult, FriendCircleListEntity.class);
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = friendCircleList;
				mHandler.sendMessage(msg);
			}else if(code.equals("0101")){
				mHandler.sendEmptyMessage(1);
			}else{
				// An unknown code and a failed request share what 11, so the receiver cannot tell
				// them apart.
				mHandler.sendEmptyMessage(11);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(11);
		}
	}

}
