/*
 * Fetches trend data by GET with the caller's parameters and maps the whole reply body straight
 * into a TrendListEntity, which goes to the Handler as what 0. No response code is checked here. A
 * failure while fetching or mapping becomes an empty what 4.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.TrendListEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

/**
 * 自选走势
 */
public class TrendRunnable implements Runnable {
    private Handler mHandler;
    private Map<String, String> map;
    private Context mContext;

    public TrendRunnable(Map<String, String> map, Handler mHandler, Context context) {
        this.map = map;
        this.mHandler = mHandler;
        mContext = context;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/price/found");
            Log.e("reuslt", result);
            TrendListEntity trendListEntity = JSONUtils.fromJson(result, TrendListEntity.class);
            // Message.obtain takes a pooled Message instead of allocating one, unlike the new
            // Message() calls in PublishViewPointRunnable.
            Message msg = Message.obtain();
            msg.obj = trendListEntity;
            msg.what = 0;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(4);
            e.printStackTrace();
        }
    }
}
