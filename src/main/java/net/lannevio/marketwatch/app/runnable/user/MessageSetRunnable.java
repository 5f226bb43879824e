/*
 * Posts the message-permission settings and only logs whether code "00" came back. It has no
 * Handler, so a caller learns nothing of the outcome.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class MessageSetRunnable implements Runnable {
	private Map<String, String> map;
	public MessageSetRunnable(Map<String, String> map){
		this.map=map;
	}
	@Override
	public void run() {
		try{
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					"http://api.example:8080/market-master-gateway/user/setMsgPermission");
			JSONObject jsonObject = new JSONObject(resultJson);
			String code = jsonObject.optString("code");
			if(code.equals("00")){
				//更新成功
				Log.e("message_set", "设置成功");
			}else{
				Log.e("message_set", "设置失败");

			}
		}catch(Exception e){
			// The exception is not printed, so a network failure and a bad reply leave the same
			// log line.
			Log.e("message_set", "设置失败");
		}
	}
}
