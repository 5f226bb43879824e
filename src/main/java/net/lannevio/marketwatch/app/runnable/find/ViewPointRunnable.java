/*
 * Fetches a viewpoint list by GET. When the reply's code is 00, it parses the "t" array into
 * FriendCircleListEntity objects and sends them as what 1. Any other code and any exception both
 * send an empty what 4, so the handler gets a message on success and on each failure path.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 走势观点Runnable
 */
public class ViewPointRunnable implements Runnable {
    private Map<String, String> map;
    private Handler mHandler;

    public ViewPointRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/price/found");
            JSONObject jsonObject = new JSONObject(result);
            // Logs the request map together with the reply, so that a list can be tied to the
            // parameters that produced it.
            Log.e("point", map.toString() + "  " + jsonObject.toString());
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                String viewPointResult = jsonObject.optString("t");
                List<FriendCircleListEntity> friendCircleEntityList = JSONUtils.fromJsonArray(viewPointResult, FriendCircleListEntity.class);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = friendCircleEntityList;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(4);
        }

    }
}
