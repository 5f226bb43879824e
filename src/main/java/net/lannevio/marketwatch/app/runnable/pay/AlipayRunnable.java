package net.lannevio.marketwatch.app.runnable.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: pays the signed order (AliPayUtil.aliPay) and sends the raw result string as what 6,
 * read with PayResult.
 */
public class AlipayRunnable implements Runnable {

    private String payInfo;
    private Handler mHandler;
    private Activity activity;

    public AlipayRunnable(String payInfo, Handler mHandler, Activity activity) {
        this.payInfo = payInfo;
        this.mHandler = mHandler;
        this.activity = activity;
    }

    @Override
    public void run() {
        String result = new PayTask(activity).pay(payInfo, true);
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }
}
