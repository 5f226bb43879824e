/*
 * Posts the request map to the secretProducts endpoint on a worker thread and sends the reply,
 * parsed into GameProducts, to the Handler as what 19 regardless of its code. Any exception,
 * including a body that is not JSON, sends an empty what 1.
 */
package net.lannevio.marketwatch.app.game.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.game.entity.GameProducts;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GameProductRunnable implements Runnable{
    private Map<String,String> map;
    private Handler mHandler;

    public GameProductRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String url = "http://api.example:8080/market-master-gateway/game/secretProducts";
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
            Log.i("test", jsonResult);
            // Parsing here makes malformed text fail before mapping; toString then gives JSONUtils
            // the normalized JSON.
            JSONObject jsonObject = new JSONObject(jsonResult);
            GameProducts gameIndex = JSONUtils.fromJson(jsonObject.toString(), GameProducts.class);
            Message msg = new Message();
            msg.what = 19;
            msg.obj = gameIndex;
            mHandler.sendMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
