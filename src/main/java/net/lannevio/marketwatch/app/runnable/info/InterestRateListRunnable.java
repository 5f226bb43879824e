/*
 * Requests the interest-rate list with the caller's map as GET parameters and turns the "t" array
 * into InterestRateEntity objects. The list is sent to the Handler with what = 0 when the code is
 * "00". Code "0101" sends an empty message 1. Other codes and every exception send nothing.
 */
package net.lannevio.marketwatch.app.runnable.info;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.info.InterestRateEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 利率列表接口
 */

public class InterestRateListRunnable implements Runnable {
    private Handler mHandler;
    private Map<String, String> map;

    public InterestRateListRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        // The catch below is empty, so a failed request or unparsable reply leaves the Handler
        // without any message.
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://gateway.example:8080/market-master-gateway/interestrate/list");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                // Conversion is delegated to JSONUtils.fromJsonArray, so each element of "t" must
                // map onto InterestRateEntity's fields.
                List<InterestRateEntity> interestRateEntitiyList = JSONUtils.fromJsonArray(jsonObject.optString("t"), InterestRateEntity.class);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = interestRateEntitiyList;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
        }
    }
}
