/*
 * Fetches account details with a GET and reports them to the Handler. Code 00 sends what 0 with a
 * map holding balanceAccount and, when present, tradeList. Code 0101 sends an empty what 1, and an
 * exception from the request or parsing sends an empty what 2. Other codes send nothing.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.TradeEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 账户明细
 *
 */
public class AccountDetailRunnable implements Runnable {
	private Map<String, String> map;
	private Handler mHandler;

	public AccountDetailRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String resultJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://gateway.example:8080/market-master-gateway/fund/buyDetails");
			JSONObject jsonObject = new JSONObject(resultJson);
			String code = jsonObject.optString("code");

			if (code.equals("00")) {
				// This local map hides the request-parameter field, so from here on "map" means
				// the result being built.
				Map<String, Object> map = new HashMap<String, Object>();
				String balanceAccount = jsonObject.optString("balanceAccount");
				map.put("balanceAccount", balanceAccount);
				String fundsJson = jsonObject.optString("t");

				// When "t" is missing, optString yields "", and the tradeList key is left out
				// instead of being set to an empty list. The receiver must handle the key being
				// absent.
				if (!TextUtils.isEmpty(fundsJson)) {
					List<TradeEntity> tradeList = JSONUtils.fromJsonArray(
							fundsJson, TradeEntity.class);
					map.put("tradeList", tradeList);
				}
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = map;
				mHandler.sendMessage(msg);
			} else if (code.equals("0101")) {
				mHandler.sendEmptyMessage(1);
			}

			// Logged after the message is sent, and only when nothing above threw.
			Log.i("test", resultJson);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
