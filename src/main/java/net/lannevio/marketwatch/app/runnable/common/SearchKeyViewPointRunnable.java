/*
 * Runs the shared search request and keeps only the viewpoint results, stored under
 * "viewPointLists" and parsed into FriendCircleListEntity objects. With code "00" and a non-empty
 * list, the list is posted as what 0. A missing or empty list, any other code, or any exception
 * sends empty message 1. A caller therefore always tells "nothing found" and "request failed"
 * apart only by message 1, not by separate codes.
 */
package net.lannevio.marketwatch.app.runnable.common;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class SearchKeyViewPointRunnable implements Runnable{

    private Map<String, String> map ;
    private Handler mHandler;
    public SearchKeyViewPointRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map ;
        this.mHandler = mHandler;
    }
    @Override
    public void run() {
        try{
            final String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(
                    map, "http://api.example:8080/market-master-gateway/common/search");
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.optString("code").equals("00")) {
                // Both conditions are needed: has() filters out an absent key, whose optString is
                // an empty string rather than "[]", and the text comparison filters out an empty
                // array.
                if (jsonObject.has("viewPointLists") && (!jsonObject.optString("viewPointLists").equals("[]"))) {

                    String friendCircleListJson = jsonObject.optString("viewPointLists");
                    // The JSON key is named for viewpoints but the entity type is
                    // FriendCircleListEntity, so the receiving Handler must cast obj to a list of
                    // that type.
                    List<FriendCircleListEntity> friendCircleList = JSONUtils.fromJsonArray(friendCircleListJson, FriendCircleListEntity.class);
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = friendCircleList;
                    mHandler.sendMessage(msg);

                }else {
                    mHandler.sendEmptyMessage(1);
                }

            }else {
                mHandler.sendEmptyMessage(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
