/*
 * Sends the same request to the gameIndex endpoint as GameFindIndexRunnable, but delivers the
 * parsed GameIndex as what 2. This lets one Handler tell this reply from a what 0 one, while
 * failures still send an empty what 1.
 */
package net.lannevio.marketwatch.app.game.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.game.entity.GameIndex;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GameFindIndexTwoRunnable implements Runnable{
    private Map<String,String > map;
    private Handler mHandler;

    public GameFindIndexTwoRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String url = "http://api.example:8080/market-master-gateway/game/gameIndex";
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
            Log.i("test", jsonResult);
            // A body that is not JSON throws here and becomes what 1.
            JSONObject jsonObject = new JSONObject(jsonResult);
            GameIndex gameIndex = JSONUtils.fromJson(jsonObject.toString(), GameIndex.class);
            Message msg = new Message();
            // Only this value differs from GameFindIndexRunnable; the failure code 1 is shared
            // with it.
            msg.what = 2;
            msg.obj = gameIndex;
            mHandler.sendMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
