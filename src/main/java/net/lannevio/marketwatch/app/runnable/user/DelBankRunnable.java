/*
 * Posts a bank card deletion and only logs the outcome. It holds no Handler, so the caller learns
 * nothing about the result and must check the card list separately.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 删除银行卡
 *
 */
public class DelBankRunnable implements Runnable{

	private Map<String, String> map;

	public DelBankRunnable(Map<String, String> map) {
		this.map = map;
	}

	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					"http://gateway.example:8080/market-master-gateway/fund/delBankInfo");
			JSONObject jsonObject = new JSONObject(resultJson);
			String code = jsonObject.optString("code");

			if (code.equals("00")) {
				Log.e("DelBankRunnable", "delete success");
			} else{
				Log.e("DelBankRunnable", "delete error");
			}
		} catch (Exception e) {
			// Failures are printed only, and nothing else is signalled.
			e.printStackTrace();
		}
	}
}
