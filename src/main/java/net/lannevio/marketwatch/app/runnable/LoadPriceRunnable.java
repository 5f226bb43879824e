/*
 * Fetches the price list from the gateway. When the reply's code is "00", the parsed PriceEntity
 * list is posted to the handler as what 0. Any other code, malformed JSON or an I/O error ends
 * with at most a printed stack trace, so the handler receives no message for those cases.
 */
package net.lannevio.marketwatch.app.runnable;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadPriceRunnable implements Runnable {
    private Map<String, String> map;
    private Handler mHanlder;

    public LoadPriceRunnable(Map<String, String> map, Handler mHanlder) {
        this.map = map;
        this.mHanlder = mHanlder;
    }

    @Override
    public void run() {
        try {
            String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://gateway.example:8080/market-master-gateway/price/list");
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                if (jsonObject.getString("code").equals("00")) {
                    // "priceList" is read as JSON array text and turned into entities by
                    // JSONUtils. A missing key throws JSONException, which the catch below only
                    // prints.
                    List<PriceEntity> priceEntityList = JSONUtils.fromJsonArray(jsonObject.getString("priceList"), PriceEntity.class);
                    Message msg=Message.obtain();
                    msg.what=0;
                    msg.obj=priceEntityList;
                    mHanlder.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
