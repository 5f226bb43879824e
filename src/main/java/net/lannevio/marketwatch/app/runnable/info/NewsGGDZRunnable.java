/*
 * Saves or cancels news-category follows through a GET to newsCategory and reports to the Handler.
 * The reply is parsed with fastjson, and codes "00" and "0101" count as success. A "marking" of
 * "0" is a cancellation and sends empty message 1. Otherwise the addable categories from
 * "addConcern" are returned with what = 0, and each one that also appears in "myConcern" is marked
 * selected. Other codes and exceptions send 3.
 */
package net.lannevio.marketwatch.app.runnable.info;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.ProductEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

/**
 * 新闻分类关注接口
 */

public class NewsGGDZRunnable implements Runnable {

    private Handler mHandler;
    private Map<String, String> map;
    private String TAG=getClass().getSimpleName();


    public NewsGGDZRunnable(Map<String, String> map, Handler mHandler) {

        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
                    "http://gateway.example:8080/market-master-gateway/news/newsCategory");
            // Feature.OrderedField keeps the reply's fields in their received order inside
            // jsonObject.
            JSONObject jsonObject = JSON.parseObject(result,Feature.OrderedField);
            String code = jsonObject.getString("code");
            Log.i("test", jsonObject.toString());
            if (code.equals("00")||code.equals("0101")) {
                // A missing "marking" throws a NullPointerException, which is caught and reported
                // as 3.
                if(map.get("marking").equals("0")){
                    Log.e(TAG,"取消成功");
                    mHandler.sendEmptyMessage(1);
                }else {
                    String myfocusPro = jsonObject.getString("myConcern");
                    String addConcern = jsonObject.getString("addConcern");
                    Map<String, String> myFocusMap = JSONUtils.fromJson(myfocusPro, Map.class);
                    Map<String, String> addConcernmap = JSONUtils.fromJson(addConcern, Map.class);
                    ArrayList<ProductEntity> list=new ArrayList<>();
                    // Only the addConcern-derived list comes back; passing false starts every
                    // entry unselected before getProductList flips the matches.
                    list.addAll(getProductList(myFocusMap, addConcernmap, false));
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = list;
                    mHandler.sendMessage(msg);
                }

            } else {
                mHandler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Builds entities for both maps, but only the second list is returned. Each entity from proMap
     * is compared by getProKey() against the second list, and the first match is marked selected.
     * For example, if myConcern yields keys A and C and addConcern yields A, B and C, then A and C
     * come back selected and B does not. The nested loops cost size(proMap) × size(addConcernmap)
     * comparisons.
     */
    private List<ProductEntity> getProductList(Map<String, String> proMap, Map<String, String> addConcernmap, boolean isSelect){
        List<ProductEntity> productList = new ArrayList<>();
        List<ProductEntity> productListTwo = new ArrayList<>();
        for (String key : proMap.keySet()) {
            ProductEntity productEntity = new ProductEntity(proMap.get(key), key, isSelect);
            productList.add(productEntity);
        }

        for (String key : addConcernmap.keySet()) {
            ProductEntity productEntity = new ProductEntity(addConcernmap.get(key), key, isSelect);
            productListTwo.add(productEntity);
        }

        // 已关注的产品在可选列表中标记为选中
        for(int i=0; i<productList.size(); i++){
            for(int j=0; j<productListTwo.size(); j++){
                if(productList.get(i).getProKey().equals(productListTwo.get(j).getProKey())){
                    productListTwo.get(j).setIsSelect(true);
                    // Stops at the first matching entry for this i, so each followed key selects
                    // at most one entry in the returned list.
                    break;
                }
            }
        }
        return productListTwo;
    }
}
