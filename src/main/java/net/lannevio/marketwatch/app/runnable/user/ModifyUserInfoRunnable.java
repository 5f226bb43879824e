/*
 * Posts profile changes and reports to mHandler by code. On "00", a map holding "gender" is only
 * logged, while any other change sends 0. "0301" sends 1, "0106" sends 2, and "0114" sends 5 with
 * the server's "message" text. Other codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class ModifyUserInfoRunnable implements Runnable {
	private Map<String, String> map;
	private Handler mHandler;
	public ModifyUserInfoRunnable(Map<String, String> map, Handler handler){
		this.map=map;
		this.mHandler = handler;
	}
	@Override
	public void run() {
		try{
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					"http://api.example:8080/market-master-gateway/user/modifyUserInfo");
			Log.e("logJson", resultJson);
			JSONObject jsonObject = new JSONObject(resultJson);
			String code = jsonObject.getString("code");
			if(code.equals("00")){
				//更新成功
				if(map.containsKey("gender")){
					Log.e("update sex", "success");
				}else{
					mHandler.sendEmptyMessage(0);
				}
			}else if(code.equals("0301")){//系统异常
				mHandler.sendEmptyMessage(1);
			}else if(code.equals("0106")){
				mHandler.sendEmptyMessage(2);
			}else if(code.equals("0114")){
				Message msg = Message.obtain();
				msg.what = 5;
				// getString throws if "message" is missing, which leads to the catch; that sends 1
				// unless the map has "gender".
				msg.obj=jsonObject.getString("message");
				mHandler.sendMessage(msg);
			}
		}catch(Exception e){
			e.printStackTrace();
			// A gender change is not waited on (see the success branch), and what 1 there means a bind clash.
			if(!map.containsKey("gender")){
				mHandler.sendEmptyMessage(1);
			}
		}
	}
}
