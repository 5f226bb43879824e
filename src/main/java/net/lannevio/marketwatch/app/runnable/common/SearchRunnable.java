/*
 * Runs the combined search and gathers every result category into one HashMap, posted to the
 * Handler as what 0. Each of seven list keys whose value is not the text "[]" is parsed into its
 * entity type and stored under the same key. Empty categories are left out of the map rather than
 * stored as empty lists. Seven "more" flags are copied alongside as Booleans. Any code other than
 * "00", or any exception, sends empty message 1.
 */
package net.lannevio.marketwatch.app.runnable.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.message.GroupListEntity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 搜索线程类
 * 
 */
public class SearchRunnable implements Runnable {
    private Handler mHandler;
    private Map<String,String> map;
    public SearchRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map ;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            final String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(
                    this.map , "http://api.example:8080/market-master-gateway/common/search");
            // Logging the raw reply before parsing means a reply that fails to parse still appears
            // in the log before the catch block sends message 1.
            Log.i("seacher",resultJson);
            JSONObject jsonObject = new JSONObject(resultJson);
            String code =  jsonObject.optString("code");
            // This local map, typed to hold Object values, shadows the request-parameter field.
            // From here on, map means the result sent to the Handler, not the query that was sent.
            Map<String,Object> map = new HashMap<String, Object>();
            if (code.equals("00")){
                // optString gives "" for a missing key, and "" passes the "[]" check, so a
                // category absent from the reply still goes to fromJsonArray. If JSONUtils rejects
                // that text, the whole search ends with message 1.
                String userListJson = jsonObject.optString("userLists");
                if (!userListJson.equals("[]")){
                    List<UserEntity> userList = JSONUtils.fromJsonArray(userListJson, UserEntity.class);
                    map.put("userLists",userList);
                }
                String friendViewPointListJson = jsonObject.optString("viewPointLists");
                if (!friendViewPointListJson.equals("[]")){
                    List<FriendCircleListEntity> friendViewPointList = JSONUtils.fromJsonArray(friendViewPointListJson, FriendCircleListEntity.class);
                    map.put("viewPointLists",friendViewPointList);
                }
                String newsListJson = jsonObject.optString("newsLists");
                if (!newsListJson.equals("[]")){
                    List<NewsEntity> newsList = JSONUtils.fromJsonArray(newsListJson, NewsEntity.class);
                    map.put("newsLists",newsList);
                }
                // Strategies, articles and questions all parse into Strategy, so these three
                // categories share one entity shape and differ only by their map key.
                String strategyListJson = jsonObject.optString("strategyLists");
                if (!strategyListJson.equals("[]")){
                    List<Strategy> strategyList = JSONUtils.fromJsonArray(strategyListJson, Strategy.class);
                    map.put("strategyLists",strategyList);
                }
                String articleListJson = jsonObject.optString("articleLists");
                if (!articleListJson.equals("[]")){
                    List<Strategy> pageList = JSONUtils.fromJsonArray(articleListJson, Strategy.class);
                    map.put("articleLists",pageList);
                }
                String questionJson = jsonObject.optString("questionLists");
                if (!questionJson.equals("[]")){
                    List<Strategy> pageList = JSONUtils.fromJsonArray(questionJson, Strategy.class);
                    map.put("questionLists",pageList);
                }
                String groupListJson = jsonObject.optString("groupLists");
                if (!groupListJson.equals("[]")){
                    List<GroupListEntity> groupList = JSONUtils.fromJsonArray(groupListJson, GroupListEntity.class);
                    map.put("groupLists",groupList);
                }

                // optBoolean returns false for a missing or non-boolean flag, so an absent flag
                // reads as no further results for that category.
                boolean isUserMore  = jsonObject.optBoolean("userMore");
                boolean viewMore = jsonObject.optBoolean("viewMore");
                boolean newsMore = jsonObject.optBoolean("newsMore");
                boolean strategyMore = jsonObject.optBoolean("strategyMore");
                boolean articleMore = jsonObject.optBoolean("articleMore");
                boolean questionMore = jsonObject.optBoolean("questionMore");
                boolean groupMore = jsonObject.optBoolean("groupMore");

                // The flags are stored even for categories left out of the map, so a caller can
                // read a category's flag without its list being present. Autoboxing stores them as
                // Boolean objects.
                map.put("userMore",isUserMore);
                map.put("viewMore",viewMore);
                map.put("newsMore",newsMore);
                map.put("strategyMore",strategyMore);
                map.put("articleMore",articleMore);
                map.put("questionMore",questionMore);
                map.put("groupMore",groupMore);
                // Message.obtain takes a message from Android's pool, and obj carries the whole
                // result map to the Handler's thread.
                Message msg = Message.obtain();
                msg.obj = map;
                msg.what = 0;
                mHandler.sendMessage(msg);
            }else {
            // Message 1 carries no payload, so a failed search and a non-"00" reply look the same
            // to the caller.
            mHandler.sendEmptyMessage(1);
            }


        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }

}
