package net.lannevio.marketwatch.app.wxapi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.common.LinkConstant;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 微信统一下单: execute(total fee in fen) asks the backend (fund/weChatPay) to place the WeChat
 * order; WeChat reports the payment to the backend, which then credits the recharge or unlocks
 * srcId. The order's pay fields (appid, partnerid, prepayid, package, noncestr, timestamp, sign)
 * go to the handler as what 7, for WechatPayUtil.genPayReq; a refused order shows "pay failed".
 */
public class GetPrepayIdTask extends AsyncTask<String, Void, Map<String, String>> {

    private Context context;
    private Handler handler;
    private Map<String, String> map = new HashMap<String, String>();

    /** Buying content: transactionAmount is its price, srcId the item. */
    public GetPrepayIdTask(Context context, Handler handler, String body, String transactionAmount, String srcId) {
        this(context, handler, body, transactionAmount, null, srcId);
    }

    /** Recharge: transactionAmount coins for rmb yuan (srcId null). */
    public GetPrepayIdTask(Context context, Handler handler, String body, String transactionAmount, String rmb,
                           String srcId) {
        this.context = context;
        this.handler = handler;
        map.put("token", SystemTempData.getInstance(context).getToken());
        map.put("body", body);
        map.put("transactionAmount", transactionAmount);
        map.put("rmb", rmb);
        map.put("srcId", srcId);
    }

    @Override
    protected Map<String, String> doInBackground(String... totalFee) {
        map.put("total_fee", totalFee[0]);
        try {
            JSONObject jsonObject = new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    LinkConstant.WECHAT_PAY_URL));
            if (!jsonObject.getString("code").equals("00")) {
                return null;
            }
            JSONObject order = jsonObject.getJSONObject("t");
            Map<String, String> result = new HashMap<String, String>();
            for (Iterator<String> keys = order.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, order.getString(key));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        if (result == null) {
            Toast.makeText(context, context.getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
