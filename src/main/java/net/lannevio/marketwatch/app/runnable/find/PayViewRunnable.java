/*
 * Posts a payment request and reports the result to the Handler as empty messages: what 8 for code
 * "00", what 9 for "0101", and what 10 for any other code or exception. After a "00" with
 * "paypattern" "1", it also lowers the balance cached in SystemTempData by the request's amount.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.Utility;

import org.json.JSONObject;

public class PayViewRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;
    private Context mContext;

    public PayViewRunnable(Map<String, String> map, Handler mHandler, Context context) {
        this.map = map;
        this.mHandler = mHandler;
        this.mContext = context;
    }

    @Override
    public void run() {
        try {
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://gateway.example:8080/market-master-gateway/fund/payview");
            JSONObject jsonObject = new JSONObject(resultJson);
            String code = jsonObject.optString("code");
            if (code.equals("00")) {
                // If the balance update below throws, the catch also sends what 10, so the
                // receiver sees 8 followed by 10.
                mHandler.sendEmptyMessage(8);  //购买成功
                if (map.get("paypattern").equals("1")) {
                    //购买成功，更新账户金额相应的余额
                    double moenyCount = Double.parseDouble(map.get("transactionAmount"));//提现金额
                    // Example: a cached balance of "100.00" and a transactionAmount of "30.5" give
                    // 69.5, which passes through formatTwoFloat before being stored. A non-numeric
                    // balance or amount throws NumberFormatException.
                    double afterBalanceCount = Double.parseDouble(SystemTempData.getInstance(mContext).getBalanceCount()) - moenyCount;
                    String balance = Utility.formatTwoFloat(afterBalanceCount);
                    SystemTempData.getInstance(mContext).setBalanceCount(balance);
                }
            } else if (code.equals("0101")) {
                mHandler.sendEmptyMessage(9);
            } else {
                mHandler.sendEmptyMessage(10);  //购买失败
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(10);  //购买失败
        }
    }
}
