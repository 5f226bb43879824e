/*
 * Loads a list from the expertArea endpoint by GET and, when the reply code is "00", parses its
 * "t" array into ZhuangJia items posted to mHandler as what 0. Code "0101" and any exception both
 * send an empty what 1, and other codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.message.ZhuangJia;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 获取专家列表
 */
public class ZhuanJiaRunnable implements Runnable {
    private Map<String, String> map;

    private Handler mHandler;

    public ZhuanJiaRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String reuslt = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/price/expertArea");
            JSONObject jsonObject = new JSONObject(reuslt);
            String code = jsonObject.optString("code");

            if (code.equals("00")) {
                // optString returns the array as JSON text, or "" when "t" is absent; that text
                // goes whole to fromJsonArray together with the element class.
                String viewPointListResult = jsonObject.optString("t");
                List<ZhuangJia> charts = JSONUtils.fromJsonArray(viewPointListResult, ZhuangJia.class);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = charts;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
