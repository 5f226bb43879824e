/*
 * Posts the parameter map to the game rank endpoint, turns the JSON reply into a GameRank and
 * sends it to the Handler as message 18; an exception from the request, the parse or the mapping
 * becomes empty message 1.
 */
package net.lannevio.marketwatch.app.game.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.util.Map;

import net.lannevio.marketwatch.app.game.entity.GameRank;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GetGameRankRunnable implements Runnable {

	private Map<String, String> map;
	private Handler mHandler;

	public GetGameRankRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String jsonResult = OneInstanceOkHttpClientUtil
					.getJsonByPost(this.map, "http://gateway.example:8080"
							+ "/market-master-gateway/game/rank");
			Log.i("test", jsonResult);// 解析数据
			Logger.i(jsonResult + map.toString());
			// Parsing into a JSONObject first makes a reply that is not a JSON object throw a
			// JSONException, which the catch turns into message 1; fromJson then reads the
			// re-serialized text.
			JSONObject jsonObject = new JSONObject(
					jsonResult);
			GameRank startGame = JSONUtils.fromJson(
                    jsonObject.toString(), GameRank.class);
			Message msg = new Message();
			msg.what = 18;
			msg.obj = startGame;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

}
