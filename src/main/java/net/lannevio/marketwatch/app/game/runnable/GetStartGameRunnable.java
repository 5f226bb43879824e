/*
 * Posts the parameter map to the forecastGame levelPhoto endpoint, maps the JSON reply to a
 * StartGame object and sends it to the Handler as message 3; any exception sends empty message 4
 * instead.
 */
package net.lannevio.marketwatch.app.game.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.game.entity.StartGame;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GetStartGameRunnable implements Runnable {

	private Map<String, String> map;
	private Handler mHandler;

	public GetStartGameRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String jsonResult = OneInstanceOkHttpClientUtil
					.getJsonByPost(
							this.map,
							"http://gateway.example:8080"
									+ "/market-master-gateway/forecastGame/levelPhoto");
			Log.i("test", jsonResult + map.toString());// 解析数据
			JSONObject jsonObject = new JSONObject(
					jsonResult);
			StartGame startGame = JSONUtils.fromJson(
					jsonObject.toString(), StartGame.class);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = startGame;
			// Codes 3 and 4 are used by no other runnable here, so one Handler can serve this one
			// alongside the others without mixing up their replies.
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(4);
		}
	}

}
