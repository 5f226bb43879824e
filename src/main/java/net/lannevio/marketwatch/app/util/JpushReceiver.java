/*
 * Turns a tapped push notification into a screen launch. The push's extras JSON is read, and its
 * "target" value picks the activity and the extras to copy; an unknown or missing target ends the
 * handling with nothing opened. After the activity starts, the message id, the target and the
 * user's token go to the application's thread pool as a JpushClickRunnable, so onReceive does not
 * wait for the report. The click is reported only when a screen was opened.
 */
package net.lannevio.marketwatch.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.find.PushPriceProDetailActivity;
import net.lannevio.marketwatch.app.activity.info.NewsDetailActivity;
import net.lannevio.marketwatch.app.activity.message.AnalysisActivity;
import net.lannevio.marketwatch.app.activity.message.CombatActivity;
import net.lannevio.marketwatch.app.activity.message.MySolutionActivity;
import net.lannevio.marketwatch.app.activity.message.StrategyActivity;
import net.lannevio.marketwatch.app.activity.message.StudyActivity;
import net.lannevio.marketwatch.app.activity.tool.AlertSetActivity;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.message.Strategy;
import net.lannevio.marketwatch.app.entity.message.Studdy;
import net.lannevio.marketwatch.app.runnable.JpushClickRunnable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送通知点击: opens the screen the push's extras name in "target" with "isJpush", and reports the
 * click (common/pushClick). An alert push (the tags of JpushUtil: PRICE_ALERT, VOLATILITY_ALERT)
 * carries prodKey, proName and hasPic; NEWS the news item's ID, newsType and srcType; STRATEGY and
 * ARTICLE the strategy's srcId and userId; QUESTION the question's ID; ALERT, STUDY and COMBAT
 * nothing more.
 */
public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A push without extras is treated as "{}", which yields an empty target and falls to the
        // default branch; extras that are not valid JSON are printed and dropped.
        String json = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        JSONObject extras;
        try {
            extras = new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // optString returns "" for a missing key, so the switch never sees null.
        String target = extras.optString("target");
        Intent open;
        switch (target) {
            case "PRICE_ALERT":
            case "VOLATILITY_ALERT":
                open = new Intent(context, PushPriceProDetailActivity.class).putExtra("proName", extras.optString("proName"))
                        .putExtra("hasPic", extras.optString("hasPic"));
                break;
            case "ALERT":
                open = new Intent(context, AlertSetActivity.class);
                break;
            case "NEWS":
                Bundle bundle = new Bundle();
                // The whole extras JSON, not a sub-object, is mapped onto the entity, so its
                // fields come from the push's top-level keys. json is non-null here, because an
                // empty target could not have reached this case.
                bundle.putSerializable("newsEntity", JSONUtils.fromJson(json, NewsEntity.class));
                open = new Intent(context, NewsDetailActivity.class).putExtra("detailBundler", bundle)
                        .putExtra("newsType", extras.optString("newsType")).putExtra("srcType", extras.optString("srcType"));
                break;
            case "STRATEGY":
                // STRATEGY and ARTICLE both send a Strategy built from the same extras under the
                // key "stategy"; they differ only in the screen opened.
                open = new Intent(context, StrategyActivity.class).putExtra("stategy", JSONUtils.fromJson(json, Strategy.class));
                break;
            case "ARTICLE":
                open = new Intent(context, AnalysisActivity.class).putExtra("stategy", JSONUtils.fromJson(json, Strategy.class));
                break;
            case "QUESTION":
                open = new Intent(context, MySolutionActivity.class).putExtra("study", JSONUtils.fromJson(json, Studdy.class));
                break;
            case "STUDY":
                open = new Intent(context, StudyActivity.class);
                break;
            case "COMBAT":
                open = new Intent(context, CombatActivity.class);
                break;
            default:
                return;
        }
        // Every opened screen gets "proKey", which is empty for pushes without prodKey, and
        // "isJpush".
        open.putExtra("proKey", extras.optString("prodKey")).putExtra("isJpush", true);
        // A receiver's context is not an activity, and starting an activity from such a context
        // needs FLAG_ACTIVITY_NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);

        Map<String, String> map = new HashMap<>();
        // getStringExtra gives null when the push has no message id, and HashMap keeps the null
        // value as is.
        map.put("msgId", intent.getStringExtra(JPushInterface.EXTRA_MSG_ID));
        map.put("target", target);
        map.put("token", SystemTempData.getInstance(context).getToken());
        MyApplication.getInstance().threadPool.submit(new JpushClickRunnable(map));
    }
}
