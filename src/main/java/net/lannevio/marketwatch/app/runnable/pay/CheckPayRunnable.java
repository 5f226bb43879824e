/*
 * Checks whether the Alipay client is installed and posts the answer to the handler as a Boolean
 * in what 5.
 */
package net.lannevio.marketwatch.app.runnable.pay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

/**
 * 检查支付宝能否支付: the Alipay client must be installed. Sends what 5 with a Boolean.
 */
public class CheckPayRunnable implements Runnable {

    private Activity activity;
    private Handler mHandler;

    public CheckPayRunnable(Activity activity, Handler mHandler) {
        this.activity = activity;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        boolean isExist;
        try {
            // getPackageInfo throws NameNotFoundException when no package of that name is
            // installed. Flag 0 asks for no extra details, only whether the package exists.
            activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            isExist = true;
        } catch (PackageManager.NameNotFoundException e) {
            isExist = false;
        }
        Message msg = Message.obtain();
        msg.what = 5;
        // Autoboxed to Boolean, so the handler casts msg.obj to Boolean.
        msg.obj = isExist;
        mHandler.sendMessage(msg);
    }
}
