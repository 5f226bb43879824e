/*
 * Posts new bank card details and turns the response code into an empty message: 0 for 00, 1 for
 * 0100, and 2 for any other code or any exception. The Handler therefore always gets exactly one
 * message.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**添加银行卡
 * 
 *
 */
public class AddBankCardRunnable implements Runnable{

	private Map<String, String> map;
	private Handler mHandler;

	/**
	 * Resolves to the simple name of the runtime class.
	 */
	private String TAG = getClass().getSimpleName();

	public AddBankCardRunnable(Map<String, String> map, Handler handler) {
		this.map = map;
		this.mHandler = handler;
	}

	@Override
	public void run() {
		try {
			String jsonResult = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					"http://gateway.example:8080/market-master-gateway/fund/addBankInfo");
			JSONObject jsonObject = new JSONObject(jsonResult);
			String code = jsonObject.optString("code");
			if (code.equals("00")) {
				Log.e(TAG, "银行卡添加成功");
				mHandler.sendEmptyMessage(0);
			} else if (code.equals("0100")) {
				mHandler.sendEmptyMessage(1);
				Log.e(TAG, "银行卡已经添加过");
			} else {
				Log.e(TAG, "银行卡添加失败");
				// What 2 covers both server rejections and local failures, so the Handler cannot
				// tell them apart.
				mHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}

	}
}
