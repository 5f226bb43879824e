/*
 * Fetches account fund details with a GET. It parses the reply's "t" value as a TradeDetailEntity
 * and sends it to the Handler as message 0. Any other code or any exception sends message 1.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.TradeDetailEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 查看用户账户资金明细、获取用户账户资金明细
 */
public class TradeAccountDetailRunnable  implements Runnable{
    private Map<String, String> map;
    private Handler mHandler;

    public TradeAccountDetailRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try{
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://api.service.example:8080/market-master-gateway/fund/details");
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.optString("code").equals("00")) {
                // The "t" value is taken as text and parsed a second time, so it must hold a
                // single JSON object that matches TradeDetailEntity.
                String tradeDetailResult = jsonObject.optString("t");
                TradeDetailEntity tradeDetailEntity = JSONUtils.fromJson(tradeDetailResult, TradeDetailEntity.class);
                // Message.obtain reuses a pooled message instead of allocating a new one for each
                // request.
                Message msg = Message.obtain();
                msg.obj = tradeDetailEntity;
                msg.what = 0;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch(Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
