/*
 * Fetches a payment list from the fund/payList endpoint by GET and, on code "00", parses the "t"
 * array into ViewPointEntity items and posts them as what 1. Codes "0101" and "0114" and any
 * exception all produce the same empty what 4, so the handler cannot tell them apart; other codes
 * post nothing.
 */
package net.lannevio.marketwatch.app.runnable.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.ViewPointEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class BuyRecordRunnable implements Runnable {

    private Map<String, String> map;

    private Handler mHandler;

    public BuyRecordRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/fund/payList");
            JSONObject jsonObject = new JSONObject(result);
            // The whole reply is logged at error level before the code is checked, so it still
            // appears when parsing "t" later fails.
            Log.e("test", jsonObject.toString());
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                String viewPointResult = jsonObject.optString("t");
                List<ViewPointEntity> friendCircleEntityList = JSONUtils.fromJsonArray(viewPointResult, ViewPointEntity.class);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = friendCircleEntityList;
                mHandler.sendMessage(msg);
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(4);
            }else if (code.equals("0114")){
                mHandler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(4);
        }
    }
}
