/*
 * Posts the request map to the game play endpoint on a worker thread and reports the result to a
 * Handler as a Message whose what encodes the reply's code field. A STATUS600 reply is parsed into
 * a GameStart. The 601, 607, 608, 609, 610 and 666 codes are parsed into a GameMessage.
 * STATUS0301, any other code and every exception, including a missing code field or a body that is
 * not JSON, send an empty message with what 1.
 */
package net.lannevio.marketwatch.app.game.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.game.entity.GameMessage;
import net.lannevio.marketwatch.app.game.entity.GameStart;
import net.lannevio.marketwatch.app.game.utils.GameStatus;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class AllGameRunnable implements Runnable{
    private Map<String,String > map;
    private Handler mHandler;

    public AllGameRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
              String postUrl = "http://api.example:8080/market-master-gateway/game/play";

            String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map, postUrl);
            Log.i("test", jsonResult);
            // Parsing first sends a malformed body into the catch; toString then gives JSONUtils
            // the re-serialized text.
            JSONObject jsonObject = new JSONObject(jsonResult);
            // Only the branches that carry an object send this message; the others use
            // sendEmptyMessage.
            Message msg = Message.obtain();
            // Codes are tested in order and the first match wins. The what values are 0 for 600, 3
            // for 601, 5 for 607, 6 for 610 or 666, 7 for 609 and 8 for 608.
            if(jsonObject.getString("code").equals(GameStatus.STATUS600)){
                GameStart gameStart = JSONUtils.fromJson(jsonObject.toString(), GameStart.class);
                msg.what = 0;
                msg.obj = gameStart;
                mHandler.sendMessage(msg);
            }else  if(jsonObject.getString("code").equals(GameStatus.STATUS601)){
                GameMessage message = JSONUtils.fromJson(jsonObject.toString(), GameMessage.class);
                msg.what = 3;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }else  if(jsonObject.getString("code").equals(GameStatus.STATUS607)){
                GameMessage message = JSONUtils.fromJson(jsonObject.toString(), GameMessage.class);
                msg.what = 5;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }else  if(jsonObject.getString("code").equals(GameStatus.STATUS610) || jsonObject.getString("code").equals(GameStatus.STATUS666)){
                GameMessage message = JSONUtils.fromJson(jsonObject.toString(), GameMessage.class);
                msg.what = 6;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }else  if(jsonObject.getString("code").equals(GameStatus.STATUS609)){
                GameMessage message = JSONUtils.fromJson(jsonObject.toString(), GameMessage.class);
                msg.what = 7;
                msg.obj = message;
                mHandler.sendMessage(msg);
            } else  if(jsonObject.getString("code").equals(GameStatus.STATUS608)){
                GameMessage message = JSONUtils.fromJson(jsonObject.toString(), GameMessage.class);
                msg.what = 8;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }else  if(jsonObject.getString("code").equals(GameStatus.STATUS0301)){
                // STATUS0301 is treated exactly like an unknown code.
                mHandler.sendEmptyMessage(1);
            }else {
                mHandler.sendEmptyMessage(1);
            }

        }catch (Exception e){
            e.printStackTrace();
            // A failure also reports what 1 with no object, so the receiver cannot tell it apart
            // from a 0301 or unknown reply.
            mHandler.sendEmptyMessage(1);
        }

    }
}
