/*
 * Fetches the full message list with a GET that uses the caller's map as parameters. It parses the
 * reply's "t" array into FriendCircleListEntity objects and hands the list to the Handler as what
 * 0. Code "0101" and any exception send an empty what 1. Other codes send nothing, so the caller
 * gets no callback for them.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 获取所有信息
 */

public class AllMsgRunnable implements Runnable{

    private Map<String,String> map;
    private Handler mHandler;
    public AllMsgRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String url = "http://api.example:8080/market-master-gateway/private/allMsgList";
            String reuslt = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    url);
            JSONObject jsonObject = new JSONObject(reuslt);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                // optString yields an empty string rather than throwing when "t" is absent; the
                // result then depends on how JSONUtils converts it.
                String viewPointListResult = jsonObject.optString("t");
                List<FriendCircleListEntity> friendCircleList = JSONUtils
                        .fromJsonArray(viewPointListResult, FriendCircleListEntity.class);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = friendCircleList;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                // Only this code is reported; a reply with any other non-"00" code falls through
                // without a message.
                mHandler.sendEmptyMessage(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
