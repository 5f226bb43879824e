/*
 * Posts the parameter map to the common gamePrizeNotify endpoint, maps the JSON reply to a GameGif
 * and sends it to the Handler as message 0, or empty message 1 on any exception.
 */
package net.lannevio.marketwatch.app.game.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.game.entity.GameGif;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GetGameXunHaoRunnable implements Runnable {

	private Map<String, String> map;
	private Handler mHandler;

	public GetGameXunHaoRunnable(Map<String, String> map, Handler mHandler) {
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
									+ "/market-master-gateway/common/gamePrizeNotify");
			// The log line joins the reply and the parameter map under the tag test, so every
			// parameter sent appears in the device log beside the reply.
			Log.i("test", jsonResult + map.toString());// 解析数据
			JSONObject jsonObject = new JSONObject(
					jsonResult);
			GameGif startGame = JSONUtils.fromJson(
					jsonObject.toString(), GameGif.class);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = startGame;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

}
