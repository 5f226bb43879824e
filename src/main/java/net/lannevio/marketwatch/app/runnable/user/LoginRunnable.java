/*
 * Posts the login form and always sends exactly one message to handler. what 0 carries the parsed
 * UserEntity. what 3 carries a string resource id that the receiver can show as text: one id each
 * for codes "0101", "0102" and "0103", and system_error for any other code or any exception.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class LoginRunnable implements Runnable {
	private Map<String, String> map;
	private Handler handler;
	public LoginRunnable(Map<String, String> map, Handler handler){
		this.map=map;
		this.handler = handler;
	}
	@Override
	public void run() {
		try{
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					"http://api.example:8080/market-master-gateway/user/login");
			Log.e("logJson", resultJson);
			JSONObject jsonObject = new JSONObject(resultJson);
			String code = jsonObject.getString("code");
			// One Message is filled in by whichever branch matches and is sent once after the
			// chain.
			Message msg = Message.obtain();
			
			if(code.equals("00")){
				// On login the user sits under "userEntity", not under "t" as in the other
				// replies.
				String userEntity = jsonObject.getString("userEntity");
				UserEntity user = JSONUtils.fromJson(userEntity, UserEntity.class);
				Log.e("result", user.toString());
				msg.what = 0;
				msg.obj=user;
			}else if(code.equals("0101")){//账号不存在
				msg.what = 3;
				// obj holds the int resource id boxed as an Integer, not the text, so the receiver
				// has to resolve it.
				msg.obj = R.string.account_not_exists;

			}else if(code.equals("0102")){//用户名或密码错误
				msg.what = 3;
				msg.obj = R.string.Username_password_not_match;
			}
			else if(code.equals("0103")){//账号禁用
				msg.what = 3;
				msg.obj = R.string.account_forbidden;
			}
			else{//服务异常
				msg.what = 3;
				msg.obj = R.string.system_error;
			}
			
			handler.sendMessage(msg);
			
		}catch(Exception e){
			e.printStackTrace();
			Message errMsg = Message.obtain();
			errMsg.what = 3;
			errMsg.obj = R.string.system_error;
			// A missing "code" or "userEntity" key, or bad JSON, ends here, so the user sees the
			// same text as for an unknown code.
			handler.sendMessage(errMsg);
		}
	}
}
