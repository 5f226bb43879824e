/*
 * Runs the shared search request and keeps only the group results. When the code is "00" and
 * "groupLists" is present and not an empty array, the list is parsed into GroupListEntity objects
 * and sent as what 0. An absent or empty list, any other code, or any exception sends empty
 * message 1. Each branch ends by sending one message, so a caller can wait on either 0 or 1.
 */
package net.lannevio.marketwatch.app.runnable.common;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class SearchKeyGroupRunnable implements Runnable{

    private Map<String, String> map ;
    private Handler mHandler;
    public SearchKeyGroupRunnable(Map<String, String> map, Handler mHandler) {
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
                // optString renders an array value in compact form, so an empty array reads as
                // "[]" and is handled the same way as a missing key.
                if (jsonObject.has("groupLists") && (!jsonObject.optString("groupLists").equals("[]"))) {

                    String groupListJson = jsonObject.optString("groupLists");
                    // Parsing happens on this worker thread, so the Handler's thread receives a
                    // ready-made list in obj.
                    List<GroupListEntity> groupList = JSONUtils.fromJsonArray(groupListJson, GroupListEntity.class);
                    Message msg = Message.obtain();
                    msg.obj = groupList;
                    msg.what = 0;
                    mHandler.sendMessage(msg);

                }else {
                    mHandler.sendEmptyMessage(1);
                }

            } else {
                mHandler.sendEmptyMessage(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
