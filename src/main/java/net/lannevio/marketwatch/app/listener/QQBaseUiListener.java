/*
 * Handles the result of a QQ login request. A null or empty JSON response shows a login failure
 * dialog; any other response goes to doComplete. When the response's "ret" field is 0, doComplete
 * builds a request map from the current language and the stored token. It then submits a
 * GetSharePagerRunnable to the application's thread pool, handing it this listener's handler.
 */
package net.lannevio.marketwatch.app.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.runnable.message.GetSharePagerRunnable;
import net.lannevio.marketwatch.app.util.LanguageSettingUtil;
import net.lannevio.marketwatch.app.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：QQ登录监听
 */

public class QQBaseUiListener  implements IUiListener {
    private Context context;

    public QQBaseUiListener(Context context) {
        this.context=context;
    }

    @Override
    public void onComplete(Object o) {
        if (o==null){
            Utility.showResultDialog(context, "返回为空", "登录失败");
        }else {
            JSONObject jsonResponse = (JSONObject) o;
            if (jsonResponse != null &&  jsonResponse.length() == 0) {
                Utility.showResultDialog(context, "返回为空", "登录失败");
            }else {
                doComplete((JSONObject)o);
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs this listener; handleMessage only calls
     * the base implementation.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg); }

    };
    /**
     * A response without an integer "ret" throws JSONException, which is only printed, and any
     * nonzero ret is ignored with no dialog.
     */
    public void doComplete(JSONObject responese) {
        try {
            int ret = responese.getInt("ret");
            if (ret == 0){
                HashMap<String,String> map= new HashMap<>();
                map.put("lang", LanguageSettingUtil.getCurrentLang());
                map.put("token", SystemTempData.getInstance(context).getToken());
                MyApplication.getInstance().threadPool.submit(new GetSharePagerRunnable(map,mHandler));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {

    }
}
