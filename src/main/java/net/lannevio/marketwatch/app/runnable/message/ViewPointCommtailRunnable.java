/*
 * Fetches strategy body data by GET and turns it into one of five handler results. With code "00",
 * the caller's "marking" entry selects how the "t" payload is read: "1" and "2" both yield praise
 * lists (what 0 and 1), anything else a comment list (what 2), and an empty payload gives what 4.
 * With code "0101", two nested objects in the reply are combined into one detail entity posted as
 * what 3. The map serves both as request parameters and as a local switch, so it must hold
 * "marking" whenever the reply is "00".
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleEntity;
import net.lannevio.marketwatch.app.entity.find.FriendMomentViewPointDetailEntity;
import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.entity.info.CommentEntity;
import net.lannevio.marketwatch.app.entity.info.PraiseEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class ViewPointCommtailRunnable implements Runnable {

    private Map<String, String> map;

    private Handler mHandler;

    public ViewPointCommtailRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/strategy/body");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            Log.i("point", jsonObject.toString());
            if (code.equals("00")) {
                // If "marking" is absent, mark is null and mark.equals throws, which the catch
                // turns into an empty what 3.
                String mark = map.get("marking");
                String operationResult = jsonObject.optString("t");
                // optString returns "" when "t" is missing, so an absent payload and an empty one
                // both lead to what 4.
                if (!TextUtils.isEmpty(operationResult)) {
                    if (mark.equals("1")) {
                        List<PraiseEntity> praiseEntityList = JSONUtils.fromJsonArray(operationResult, PraiseEntity.class);
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = praiseEntityList;
                        mHandler.sendMessage(msg);
                    } else if (mark.equals("2")) {
                        List<PraiseEntity> praiseEntityList = JSONUtils.fromJsonArray(operationResult, PraiseEntity.class);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = praiseEntityList;
                        mHandler.sendMessage(msg);
                    } else {
                        // Any marking other than "1" or "2", such as "3", is parsed as comments.
                        List<CommentEntity> commentEntityList = JSONUtils.fromJsonArray(operationResult, CommentEntity.class);
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = commentEntityList;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    mHandler.sendEmptyMessage(4);
                }

            } else if (code.equals("0101")) {
                // Both nested objects are read back as JSON text and parsed separately, then
                // wrapped together so the handler gets them in a single Message.
                String viewPointResult = jsonObject.optString("viewPointEntity");
                String friendCircleEntityResult = jsonObject.optString("friendCircleEntity");
                ViewPointEntity viewPointEntity = JSONUtils.fromJson(viewPointResult, ViewPointEntity.class);
                FriendCircleEntity friendCircleEntity = JSONUtils.fromJson(friendCircleEntityResult, FriendCircleEntity.class);
                FriendMomentViewPointDetailEntity friendMomentDetailEntity = new FriendMomentViewPointDetailEntity();
                friendMomentDetailEntity.setFriendCircleEntity(friendCircleEntity);
                friendMomentDetailEntity.setViewPointEntity(viewPointEntity);
                Message msg = Message.obtain();
                msg.obj = friendMomentDetailEntity;
                msg.what = 3;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures post an empty what 3, the same what as the detail result, so obj is null in
            // that case; codes other than "00" and "0101" post nothing.
            mHandler.sendEmptyMessage(3);
        }
    }
}
