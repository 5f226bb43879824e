/*
 * Fetches price details with a GET and reads the response code. For code 00 it parses one of three
 * payload shapes, chosen by the request's "marking" parameter, and posts the result to the
 * Handler: what 0 for a price plus viewpoint list, what 1 for a trend and prediction map, and what
 * 2 for a news list. Code 0101 also yields what 0 with the price plus viewpoint shape, whatever
 * the marking is. Any other code sends nothing. Any exception during the request or parsing is
 * only printed, so the Handler then receives no message.
 */
package net.lannevio.marketwatch.app.runnable.price;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;
import net.lannevio.marketwatch.app.entity.find.TrendModel;
import net.lannevio.marketwatch.app.entity.info.NewsEntity;
import net.lannevio.marketwatch.app.entity.price.PriceDetailListEntity;
import net.lannevio.marketwatch.app.entity.price.PriceEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 价格详情-->实时观点、预测、新闻
 *
 */
public class PriceDetailRunnable implements Runnable {
	/**
	 * Request parameters sent with the GET. They must contain "marking" whenever the server
	 * answers 00, because that branch reads it.
	 */
	private Map<String, String> map;
	/**
	 * Gets at most one message per run, and only when parsing succeeds.
	 */
	private Handler mHandler;
	
	public PriceDetailRunnable(Map<String, String> map, Handler mHandler){
		this.map = map;
		this.mHandler = mHandler;
	}
	
	@Override
	public void run() {
		try {
			// Blocks until the body arrives. The body must be a JSON object, or the constructor
			// below throws and control goes to the catch.
			String result = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/price/details");
			JSONObject jsonObject = new JSONObject(result);
			
			String code = jsonObject.optString("code");
			
			Log.i("test", jsonObject.toString());
			// optString gives "" when "code" is missing, so such a response matches neither branch
			// and sends nothing.
			if (code.equals("00")) {
				 String marking = map.get("marking");
				 // For marking "1", "price" is a nested object, "allPredict" a plain value and "t"
				 // an array of viewpoints, all read from the top level.
				 if (marking.equals("1")) {
					 String priceResult = jsonObject.optString("price");
						String allPredict = jsonObject.optString("allPredict");
						String viewPointResult = jsonObject.optString("t");
					 
						PriceEntity priceEntityList = JSONUtils.fromJson(priceResult, PriceEntity.class);
						List<FriendCircleListEntity> friendCircleEntityList = JSONUtils.fromJsonArray(viewPointResult, FriendCircleListEntity.class);
						
						PriceDetailListEntity priceDetailListEntity = new PriceDetailListEntity();
						priceDetailListEntity.setPriceEntity(priceEntityList);
						priceDetailListEntity.setFriendCircleListEntity(friendCircleEntityList);
						// allPredict is kept as the raw string from the response.
						priceDetailListEntity.setAllPredict(allPredict);
						
						Message msg = Message.obtain();
						msg.obj = priceDetailListEntity;
						msg.what = 0;
						mHandler.sendMessage(msg);
					 
				} else if(marking.equals("2")) {
					// For marking "2", "t" holds a JSON object rather than an array, so it is
					// parsed a second time before its fields are read.
					String reusltJson = jsonObject.optString("t");
					
					JSONObject resultJsonObject = new JSONObject(reusltJson);
					String trendResult = resultJsonObject.optString("trends");
					
					String personSize = resultJsonObject.optString("allPredict");
					String allLessPercent = resultJsonObject.optString("allLessPercent");
					String allMorePercent = resultJsonObject.optString("allMorePercent");
					String showLessPeople = resultJsonObject.optString("showLessPeople");
					String showMorePeople = resultJsonObject.optString("showMorePeople");
					// optInt gives 0 when upDown is absent or not numeric, so the receiver cannot
					// tell a missing value from a real 0.
					int upDown = resultJsonObject.optInt("upDown");
					
					List<TrendModel> trendModelList = JSONUtils.fromJsonArray(trendResult, TrendModel.class);
					
					// The receiver must read back these exact keys. The value types are a list for
					// trendList, an Integer for upDown and Strings for the rest.
					Map<String, Object> personMap = new HashMap<String, Object>();
					personMap.put("trendList", trendModelList);
					personMap.put("personSize", personSize);
					personMap.put("allLessPercent", allLessPercent);
					personMap.put("allMorePercent", allMorePercent);
					personMap.put("showLessPeople", showLessPeople);
					personMap.put("showMorePeople", showMorePeople);
					personMap.put("upDown", upDown);
					
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = personMap;
					mHandler.sendMessage(msg);
					
					
				}else {
					// Any marking other than "1" or "2", for example "3", lands here and treats
					// "t" as an array of news items.
					String trendResult = jsonObject.optString("t");
					List<NewsEntity> newsEntityList = JSONUtils.fromJsonArray(trendResult, NewsEntity.class);
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = newsEntityList;
					mHandler.sendMessage(msg);
				}
				 
			
			} else if (code.equals("0101")) {
				String priceResult = jsonObject.optString("price");
				String allPredict = jsonObject.optString("allPredict");
				String viewPointResult = jsonObject.optString("t");
			 
				PriceEntity priceEntityList = JSONUtils.fromJson(priceResult, PriceEntity.class);
				List<FriendCircleListEntity> friendCircleEntityList = JSONUtils.fromJsonArray(viewPointResult, FriendCircleListEntity.class);
				
				PriceDetailListEntity priceDetailListEntity = new PriceDetailListEntity();
				priceDetailListEntity.setPriceEntity(priceEntityList);
				priceDetailListEntity.setFriendCircleListEntity(friendCircleEntityList);
				priceDetailListEntity.setAllPredict(allPredict);
				
				Message msg = Message.obtain();
				msg.obj = priceDetailListEntity;
				msg.what = 0;
				mHandler.sendMessage(msg);
				 
			}
		} catch (Exception e) {
			// No message is sent on failure.
			e.printStackTrace();
		}
	}
}
