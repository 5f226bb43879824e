/*
 * Fetches the currency converter table from the gateway and hands it to the caller's Handler. A
 * message with what 0 carries a map from key to a list of CoinExchangeEntity. A message with what
 * 1 signals any failure: I/O, malformed JSON or a code other than "00".
 */
package net.lannevio.marketwatch.app.runnable;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.CoinExchangeEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinExchangeRunnable implements Runnable {
    private Map<String,String> map;
    private Handler mHandler;

    public CoinExchangeRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String resultCoinExchangeJson=OneInstanceOkHttpClientUtil.
                    getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/converter/list");

            try {
                JSONObject jsonObject = new JSONObject(resultCoinExchangeJson);
                // optString yields an empty string when "code" is absent, so a reply without it
                // falls to the what 1 branch instead of throwing.
                String code =jsonObject.optString("code");

                if(code.equals("00")){
                    // optString returns the nested value as JSON text, which Gson then parses with
                    // the TypeToken so the generic Map and List types survive.
                    String converterMap =jsonObject.optString("converterMap");
                    Map<String,List<CoinExchangeEntity>> coinExchangeEntityMap=
                            JSONUtils.fromJson(converterMap,
                                    new TypeToken<Map<String,List<CoinExchangeEntity>>>() {
                            });
                    Message msg=Message.obtain();
                    msg.what=0;
                    msg.obj=coinExchangeEntityMap;
                    mHandler.sendMessage(msg);
                }else {
                    mHandler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(1);
            }
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }
}
