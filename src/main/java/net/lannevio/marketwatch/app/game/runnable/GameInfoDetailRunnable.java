/*
 * Fetches one GameMiJi record with a GET on a worker thread. The info_id entry becomes the last
 * path segment, the remaining entries go to getJsonByGet, and the parsed result is sent as what
 * 20. Any exception sends an empty what 1.
 */
package net.lannevio.marketwatch.app.game.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.game.entity.GameMiJi;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GameInfoDetailRunnable implements Runnable{
    private Map<String,String> map;
    private Handler mHandler;

    public GameInfoDetailRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            // An id of 7 gives a path ending in change/7; without info_id the segment reads null.
            String url = "http://api.example:8080/market-master-gateway/game/change/" + map.get("info_id");
            // Removed so the id is not also sent with the other entries; this changes the caller's
            // map.
            map.remove("info_id");
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByGet(map, url);
            Log.i("test", jsonResult + url);
            JSONObject jsonObject = new JSONObject(jsonResult);
            GameMiJi gameIndex = JSONUtils.fromJson(jsonObject.toString(), GameMiJi.class);
            Message msg = new Message();
            msg.what = 20;
            msg.obj = gameIndex;
            mHandler.sendMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
