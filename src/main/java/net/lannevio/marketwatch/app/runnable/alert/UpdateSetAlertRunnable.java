/*
 * Sends an alert update as a GET of the parameter map and reports a two-way result to the Handler.
 * A reply code of "00" sends empty message 0. Every other outcome sends empty message 1: any other
 * code, a missing "code" key (getString throws), a reply that does not parse, or a failed request.
 */
package net.lannevio.marketwatch.app.runnable.alert;

import android.os.Handler;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class UpdateSetAlertRunnable implements Runnable {

    private Handler handler;
    private Map<String, String> map;
    public UpdateSetAlertRunnable (Map<String, String> map, Handler handler){
        this.map = map;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {

            final String updateResult = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/alert/update");

            JSONObject jsonObject = new JSONObject(updateResult);

            String code  = jsonObject.getString("code");
            if (code.equals("00")){
                handler.sendEmptyMessage(0);
            }else {
                handler.sendEmptyMessage(1); //失败
            }


        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1); //失败
        }
    }
}
