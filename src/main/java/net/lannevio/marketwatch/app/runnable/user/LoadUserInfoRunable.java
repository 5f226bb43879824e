/*
 * Fetches the user's profile and sends it to handler as a UserEntity in what 0. Code "0301" and
 * any exception both send 3. Every other code sends no message at all.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class LoadUserInfoRunable implements Runnable {
	private Map<String, String> map;
	private Handler handler;
	public LoadUserInfoRunable(Map<String, String> map, Handler handler){
		this.map=map;
		this.handler = handler;
	}
	@Override
	public void run() {
		try{
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/user/userInfo");
			Log.e("logJson", resultJson);
			JSONObject jsonObject = new JSONObject(resultJson);
			// getString, unlike optString, throws when "code" or "t" is missing, and that path
			// ends in the catch with 3.
			String code = jsonObject.getString("code");
			// Obtained before the branch but only sent on success; on the other paths it goes
			// unused.
			Message msg = Message.obtain();
			if(code.equals("00")){
				String userEntity = jsonObject.getString("t");
				UserEntity user = JSONUtils.fromJson(userEntity, UserEntity.class);
				Log.e("result", user.toString());
				msg.what = 0;
				msg.obj=user;
				handler.sendMessage(msg);
			}else if(code.equals("0301")){//系统异常
				handler.sendEmptyMessage(3);
			}
		}catch(Exception e){
			e.printStackTrace();
			handler.sendEmptyMessage(3);
		}
	}
}
