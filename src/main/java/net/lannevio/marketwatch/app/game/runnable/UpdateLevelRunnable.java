/*
 * Builds a jumpLevel URL from the map's level value, drops that entry, sends the remaining entries
 * through getJsonByGet and delivers the parsed GameMessage to the Handler as message 16, or empty
 * message 17 on any exception.
 */
package net.lannevio.marketwatch.app.game.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.game.entity.GameMessage;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class UpdateLevelRunnable implements Runnable {

	private Map<String, String> map;
	private Handler mHandler;

	public UpdateLevelRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String url = "http://gateway.example:8080"
					+ "/market-master-gateway/game/jumpLevel/"
					+ this.map.get("level");
			// This removal must follow the URL build. It changes the caller's own map, so running
			// twice on one map requests /jumpLevel/null, and an unmodifiable map throws here,
			// which yields message 17.
			this.map.remove("level");
			String jsonResult = OneInstanceOkHttpClientUtil.getJsonByGet(
					this.map, url);
			Log.i("test", jsonResult + map.toString() + url);
			// 解析数据
			JSONObject jsonObject = new JSONObject(
					jsonResult);
			GameMessage gameLevel = JSONUtils
					.fromJson(jsonObject.toString(), GameMessage.class);
			Message msg = new Message();
			msg.what = 16;
			msg.obj = gameLevel;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(17);
		}
	}

}
