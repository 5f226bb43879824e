/*
 * Fetches the user's rank record. A "00" reply sends it as a UserGradeEntity in what 0. Any other
 * code, and any exception, sends 1.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.UserGradeEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class MyGradeRunnable implements Runnable {

	private Map<String, String> map;
	private Handler mHandler;
	public MyGradeRunnable(Map<String, String> map, Handler mHandler){
		this.map = map;
		this.mHandler = mHandler;
	}
	@Override
	public void run() {
		
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/mine/myrank");
			JSONObject jsonObject = new JSONObject(result);
			// optString gives "" for a missing code, which is not "00", so a malformed reply
			// reports 1 rather than throwing.
			if(jsonObject.optString("code").equals("00")){
				String gradeResult = jsonObject.optString("t");
				// The "t" value is parsed as a single object, not an array.
				UserGradeEntity userGradeEntity = JSONUtils.fromJson(gradeResult, UserGradeEntity.class);
				Message msg = Message.obtain();
				msg.obj = userGradeEntity;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}else{
				mHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

}
