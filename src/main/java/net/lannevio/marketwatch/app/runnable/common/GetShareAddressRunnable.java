/*
 * Fetches share settings and saves them to the "save_file" preferences through PreferencesUtil,
 * without replying to any caller. From the reply's "t" object, shareImg, shareUrl and shareMsg are
 * written under img_url, share_address and share_msg. Each is written only when non-empty, so an
 * empty value leaves any stored value in place. The three checks run in order, and an exception
 * stops every write after it.
 */
package net.lannevio.marketwatch.app.runnable.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;
import net.lannevio.marketwatch.app.util.PreferencesUtil;

import org.json.JSONObject;

public class GetShareAddressRunnable implements Runnable {

    public String[] shareStr = new String[2];
    private Context mContext;
    private HashMap<String,String> map;
    /**
     * The Context is kept only so PreferencesUtil can reach the shared preferences file. The map
     * is sent unchanged as query parameters.
     */
    public GetShareAddressRunnable (HashMap<String,String> map, Context context) {
        this.mContext = context ;
        this.map = map;

    }

    @Override
    public void run() {
        try {
            String shareAddress = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://api.example:8080/market-master-gateway/common/share");
            // This emptiness check guards only the log line. Parsing below still runs on an empty
            // reply, and on failure it jumps to the catch block.
            if (!TextUtils.isEmpty(shareAddress)){
                Log.i("address",shareAddress);
            }

            // When "t" is missing or not an object, optJSONObject gives null and the chained calls
            // below throw, so the catch block ends the run before any preference is written.
            JSONObject jsonObject = new JSONObject(shareAddress);

            if (!TextUtils.isEmpty(jsonObject.optJSONObject("t").optString("shareImg"))){
                PreferencesUtil.write(mContext,"save_file","img_url",jsonObject.optJSONObject("t").getString("shareImg"));
            }
            if (!TextUtils.isEmpty(jsonObject.optJSONObject("t").optString("shareUrl"))){
                PreferencesUtil.write(mContext,"save_file","share_address",jsonObject.optJSONObject("t").getString("shareUrl"));
            }
            if (!TextUtils.isEmpty(jsonObject.optJSONObject("t").optString("shareMsg"))){
                PreferencesUtil.write(mContext,"save_file","share_msg",jsonObject.optJSONObject("t").getString("shareMsg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
