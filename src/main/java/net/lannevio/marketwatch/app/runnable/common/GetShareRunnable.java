/*
 * Calls the share endpoint but reports only the reply code to the Handler. Code "00" sends empty
 * message 4 and code "0110" sends empty message 5. Any other code, and any exception, sends
 * nothing, so a caller cannot count on getting a message.
 */
package net.lannevio.marketwatch.app.runnable.common;

import android.os.Handler;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 内容分享
 * 
 */
public class GetShareRunnable implements Runnable {
    private Handler mHanlder;
    private Map<String, String> map;

    public GetShareRunnable(Map<String, String> map, Handler mHanlder) {
        this.mHanlder = mHanlder;
        this.map = map;
    }

    @Override
    public void run() {
        try {

            final String shareAddress = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/common/share");

            JSONObject jsonObject = new JSONObject(shareAddress);
             // getString throws on a missing "code", and that case is silent as well, because the
             // catch block only prints the stack trace.
             String code  = jsonObject.getString("code");
            if (code.equals("00")){
                mHanlder.sendEmptyMessage(4); // 成功

            }else if (code.equals("0110")){
                mHanlder.sendEmptyMessage(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
