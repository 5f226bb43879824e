/*
 * Runs the shared search request and extracts only the news results. On code "00", with
 * "newsLists" present and non-empty, the list is parsed into NewsEntity objects and posted as what
 * 0. A missing or empty news list, any other code, or any exception sends empty message 1. The
 * same reply also carries other categories, which are ignored here.
 */
package net.lannevio.marketwatch.app.runnable.common;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class SearchKeyNewsRunnable implements Runnable{

    private Map<String, String> map ;
    private Handler mHandler;
    public SearchKeyNewsRunnable(Map<String, String> map, Handler mHandler) {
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
                // The "[]" test compares text: org.json writes an empty array compactly, so an
                // empty news list takes the message-1 path just like an absent key.
                if (jsonObject.has("newsLists") && (!jsonObject.optString("newsLists").equals("[]"))) {

                    String newsListJson = jsonObject.optString("newsLists");
                    // The parsed list goes into obj unchanged, and the receiving Handler casts it
                    // back to a List of NewsEntity.
                    List<NewsEntity> newsList = JSONUtils.fromJsonArray(newsListJson, NewsEntity.class);
                    Message msg = Message.obtain();
                    msg.obj = newsList;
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
