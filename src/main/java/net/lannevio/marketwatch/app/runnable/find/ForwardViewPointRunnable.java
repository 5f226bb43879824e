/*
 * Posts the parameters to an add endpoint and reports only the outcome, as empty Handler messages.
 * It sends what 0 for code "00" and what 1 for "0100". Any other code or any exception sends what
 * 2, so the receiver never gets response data from this class.
 */
package net.lannevio.marketwatch.app.runnable.find;

import android.os.Handler;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class ForwardViewPointRunnable implements Runnable{

    private Map<String, String> map;
    private Handler mHandler;

    public ForwardViewPointRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try{
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,"http://gateway.example:8080/market-master-gateway/common/add");
            JSONObject jsonObject = new JSONObject(resultJson);
            // A missing "code" comes back from optString as an empty string and so sends what 2.
            String code = jsonObject.optString("code");
            if(code.equals("00")) {
                mHandler.sendEmptyMessage(0);  //转发成功
            }else if(code.equals("0100")){
                mHandler.sendEmptyMessage(1);
            }else {
                mHandler.sendEmptyMessage(2); //转发失败
            }

        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }
    }
}
