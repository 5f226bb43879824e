/*
 * Posts the parameter map to the forecastGame nextLevel endpoint, turns the JSON reply into a
 * GameLevel and sends it to the Handler as message 0; any exception along the way sends empty
 * message 1 instead.
 */
package net.lannevio.marketwatch.app.game.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.game.entity.GameLevel;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GetGameLevelRunnable implements Runnable {

	private Map<String, String> map;
	private Handler mHandler;

	public GetGameLevelRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			// run waits here for the reply text, so calling it on the Handler's own thread would
			// hold that thread for the whole request.
			String jsonResult = OneInstanceOkHttpClientUtil
					.getJsonByPost(
							this.map,
							"http://gateway.example:8080"
									+ "/market-master-gateway/forecastGame/nextLevel");
			Log.i("test", jsonResult);
			// 解析数据
			JSONObject jsonObject = new JSONObject(
					jsonResult);
			GameLevel gameLevel = JSONUtils.fromJson(
                    jsonObject.toString(), GameLevel.class);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = gameLevel;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

}
