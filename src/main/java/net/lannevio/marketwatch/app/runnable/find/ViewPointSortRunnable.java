/*
 * Fetches a viewpoint list by GET. On code 00 it parses the reply's "t" array into
 * FriendCircleListEntity objects and sends them to the Handler as what 2. Code 0101 sends an empty
 * what 4. Other codes and exceptions send nothing.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 资讯观点 Runnable
 */
public class ViewPointSortRunnable implements Runnable {
    private Handler mHandler;
    private Map<String, String> map;

    /**
     * Takes the Handler first and the map second, the reverse of the other runnables in this
     * package.
     */
    public ViewPointSortRunnable(Handler mHandler, Map<String, String> map) {
        this.mHandler = mHandler;
        this.map = map;
    }


    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/common/order");
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when "code" is missing, so such a reply goes to the catch and sends
            // nothing. The optString reads in the sibling runnables yield an empty string instead.
            String code = jsonObject.getString("code");
            if (code.equals("00")) {
                String viewPointResult = jsonObject.optString("t");
                List<FriendCircleListEntity> viewPointEntityList = JSONUtils.fromJsonArray(viewPointResult, FriendCircleListEntity.class);
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = viewPointEntityList;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
