/*
 * Saves or cancels the user's custom news follows through a GET to newsCustom and reports to the
 * Handler. Codes "00" and "0101" both count as success. If the request map's "marking" is "0", the
 * call is treated as a cancellation and sends empty message 1. Otherwise the "myConcern" and
 * "addConcern" JSON objects become ProductEntity lists, and the combined list is sent with what =
 * 0. Exceptions send 3, and other codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.info;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 新闻定制关注接口
 */

public class NewsDZRunnable implements Runnable {

    private Handler mHandler;
    private Map<String, String> map;
    private String TAG = getClass().getSimpleName();

    public NewsDZRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://gateway.example:8080/market-master-gateway/news/newsCustom");
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            Log.i("test", jsonObject.toString());
            if (code.equals("00") || code.equals("0101")) {
                // "marking" must be present in the map; if it is missing, this throws a
                // NullPointerException, which the catch turns into message 3.
                if (map.get("marking").equals("0")) {
                    Log.e(TAG,"取消成功");
                    mHandler.sendEmptyMessage(1);
                } else {
                    String myfocusPro = jsonObject.optString("myConcern");
                    String addConcern = jsonObject.optString("addConcern");
                    Map<String, String> myFocusMap = JSONUtils.fromJson(myfocusPro, Map.class);
                    Map<String, String> addConcernmap = JSONUtils.fromJson(addConcern, Map.class);
                    ArrayList<ProductEntity> list = new ArrayList<>();
                    // Followed products are added first, flagged as selected, and the addable ones
                    // follow, unflagged; an empty object contributes nothing.
                    if (myFocusMap.size() > 0) {
                        List<ProductEntity> myFocusProList = getProductList(myFocusMap, true);
                        list.addAll(myFocusProList);
                    }
                    if (addConcernmap.size() > 0) {
                        List<ProductEntity> addConcerns = getProductList(addConcernmap, false);
                        list.addAll(addConcerns);
                    }
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = list;
                    mHandler.sendMessage(msg);
                }

            }
        } catch (Exception e) {
            // Network errors, JSON errors and a missing "marking" all end here with the same
            // message 3.
            e.printStackTrace();
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Each map entry becomes one ProductEntity, built with the value as the first argument and the
     * key as the second, all with the same isSelect flag. The list order follows the map's key
     * iteration order.
     */
    private List<ProductEntity> getProductList(Map<String, String> proMap, boolean isSelect) {
        List<ProductEntity> productList = new ArrayList<>();
        for (String key : proMap.keySet()) {
            ProductEntity productEntity = new ProductEntity(proMap.get(key), key, isSelect);
            productList.add(productEntity);
        }
        return productList;
    }

}
