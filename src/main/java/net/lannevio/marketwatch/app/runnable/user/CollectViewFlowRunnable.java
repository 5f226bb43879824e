/*
 * Posts a collection category request and, on code 00, sends the parsed "t" list as what 0. Code
 * 0101 sends what 1 with the server's message text. An exception sends what 1 with a string
 * resource, so every what 1 carries text in obj. Other codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.SeacherCollect;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 收藏观点接口
 */
public class CollectViewFlowRunnable implements Runnable{
private String TAG = "CollectViewPointRunnable";
private Handler mHandler;
private Map<String, String> map;
	public CollectViewFlowRunnable(Handler mHandler,	Map<String, String> map) {
		super();
		this.mHandler = mHandler;
		this.map = map;
	}
	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/common/collectCategory");
			
			JSONObject jsonObject = new JSONObject(result);
			Log.i("point", jsonObject.toString());
			String code = jsonObject.optString("code");
		
			if (code.equals("00")) {
				String resultListJson = jsonObject.optString("t");
				List<SeacherCollect> friendCircleList = JSONUtils.fromJsonArray(resultListJson.toString(), SeacherCollect.class);
				
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = friendCircleList;
				mHandler.sendMessage(msg);
			} 
			// This is a separate if rather than an else if, but code holds a single value, so at
			// most one of the two branches runs.
			if (code.equals("0101")) {
				Message msg = Message.obtain();
				msg.what = 1;
				// getString throws when "message" is absent. The catch then sends what 1 with the
				// resource string instead of the server's text.
				msg.obj = jsonObject.getString("message");
				mHandler.sendMessage(msg);
			} 
			
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = 1;
			// Needs the application singleton to exist, and the text comes from the app's
			// resources.
			msg.obj = MyApplication.getInstance().getString(R.string.system_error_waite);
			mHandler.sendMessage(msg);
		}
	
	}
	

}
