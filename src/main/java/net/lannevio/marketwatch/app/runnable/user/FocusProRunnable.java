/*
 * Runs the product-follow request and reports to mHandler. A "00" reply with marking "0" or "1"
 * sends what 1 with no data. Any other marking turns the "t" object into ProductEntity items and
 * sends them as what 0. Code "0101" sends 2, and an exception sends 3. Other codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.user;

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

public class FocusProRunnable implements Runnable{
	
	
	private String TAG = getClass().getSimpleName();
	private Map<String, String> map;
	private Handler mHandler;
	public FocusProRunnable(Map<String, String> map, Handler mHandler){
		this.map = map;
		this.mHandler = mHandler;
	}
	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/mine/concernProduct");
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.optString("code");
			Log.i("test", jsonObject.toString());
			if(code.equals("00")){
				// A missing "marking" key throws here, and the catch sends 3.
				if(map.get("marking").equals("0")){
					Log.e(TAG, "取消成功");
					mHandler.sendEmptyMessage(1);
				}else if(map.get("marking").equals("1")){
					Log.e(TAG, "添加成功");
					mHandler.sendEmptyMessage(1);
				}else{
					String myfocusPro = jsonObject.optString("t");
					Map<String, String> myFocusMap = JSONUtils.fromJson(myfocusPro, Map.class);
					List<ProductEntity> myFocusProList = getProductList(myFocusMap);
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = myFocusProList;
					mHandler.sendMessage(msg);
				}
			}else if(code.equals("0101")){
				mHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Makes one ProductEntity per entry, in the same way as the group list: the value first, the
	 * key second, then false. An empty map gives an empty list.
	 */
	private List<ProductEntity> getProductList(Map<String, String> proMap){
		List<ProductEntity> productList = new ArrayList<ProductEntity>();
		for(String key:proMap.keySet()){
			ProductEntity productEntity = new ProductEntity(proMap.get(key), key, false);
			productList.add(productEntity);
		}
		return productList;
	}

}
