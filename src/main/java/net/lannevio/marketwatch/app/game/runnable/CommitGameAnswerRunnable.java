/*
 * Submits a game answer on a worker thread. The level, answer and selectedCode entries become path
 * segments of the answer URL, and the other map entries are posted. The reply, parsed into a
 * GameMessage, goes to the Handler as what 3 whatever its code; any exception sends an empty what
 * 4.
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

public class CommitGameAnswerRunnable implements Runnable{
    private Map<String,String> map;
    private Handler mHandler;

    public CommitGameAnswerRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            //提交答案
            String url = "http://api.example:8080/market-master-gateway/game/answer/" + map.get("level") + "/" + map.get("answer") + "/" + map.get("selectedCode");
            // Removing the three keys keeps them out of the posted body and also changes the
            // caller's map.
            map.remove("level");
            map.remove("answer");
            map.remove("selectedCode");
            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
            Log.i("test", "CommitGameAnswerRunnable  " + jsonResult);
            JSONObject jsonObject = new JSONObject(jsonResult);
            GameMessage gameMessage = JSONUtils.fromJson(jsonObject.toString(), GameMessage.class);
            Message msg = new Message();
            msg.what = 3;
            msg.obj = gameMessage;
            mHandler.sendMessage(msg);


        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(4);
        }

    }
}
