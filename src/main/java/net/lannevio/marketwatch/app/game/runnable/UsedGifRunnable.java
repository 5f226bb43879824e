/*
 * Builds a game use URL from the map's used_id value, drops that entry, posts the rest of the map
 * and sends the parsed GifShowPop to the Handler as message 22, or empty message 1 on any
 * exception.
 */
package net.lannevio.marketwatch.app.game.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.game.entity.GifShowPop;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class UsedGifRunnable implements Runnable {

	private Map<String, String> map;
	private Handler mHandler;

	public UsedGifRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String url = "http://gateway.example:8080"
					+ "/market-master-gateway/game/use/"
					+ this.map.get("used_id");
			// used_id is read into the path first, so 7 gives /game/use/7, and it is then dropped
			// so it is not posted as well. The caller's map loses the entry, so a reused map would
			// build /game/use/null.
			this.map.remove("used_id");
			String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(
					this.map, url);
			Log.i("test", map.toString() + jsonResult + url);
			// 解析数据
			JSONObject jsonObject = new JSONObject(
					jsonResult);
			GifShowPop startGame = JSONUtils.fromJson(
					jsonObject.toString(), GifShowPop.class);
			Message msg = new Message();
			msg.what = 22;
			msg.obj = startGame;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

}
