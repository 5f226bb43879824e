/*
 * Requests a password reset by POST and turns the reply into a Handler message. Code "00" sends 0
 * and "0105" sends 1. Any other code or any exception sends 2, including a reply without a "code"
 * field, since getString throws for it.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 找回密码
 */
public class RetrievePasswordRunnable implements Runnable {

    private Context context;
    private Handler handler;
    private Map<String, String> map;

    /**
     * The parameter order differs from the sibling tasks here: the Handler comes first, then the
     * map, then the context.
     */
    public RetrievePasswordRunnable(Handler handler,
            Map<String, String> map, Context context) {
        this.context = context;
        this.handler = handler;
        this.map = map;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, "http://api.service.example:8080/market-master-gateway/user/resetPassword");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            if (code.equals("00")) {
                handler.sendEmptyMessage(0);
            } else if (code.equals("0105")) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

}
