/*
 * Fetches the user's bank card list with a GET. On code 00 the "t" array is parsed and sent as
 * what 0. Any other code or any exception sends an empty what 1, so exactly one message is sent
 * per run.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.BankEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

/**
 * 获取用户银行卡
 *
 */
public class BankListRunnable implements Runnable{

	private Map<String, String> map;
	private Handler mHandler;
	
	public BankListRunnable(Map<String, String> map, Handler mHandler){
		this.map = map;
		this.mHandler = mHandler;
	}
	
	@Override
	public void run() {
		try {
			String resutlJson = OneInstanceOkHttpClientUtil.getJsonByGet(map, "http://gateway.example:8080/market-master-gateway/fund/bankList");
			JSONObject jsonObject = new JSONObject(resutlJson);
			String code = jsonObject.optString("code");
			
			if (code.equals("00")) {
				String resultListJson = jsonObject.optString("t");
				// If this parse throws, control goes to the catch and also ends in what 1.
				List<BankEntity> bankList = JSONUtils.fromJsonArray(resultListJson, BankEntity.class);
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = bankList;
				mHandler.sendMessage(msg);
			} else{
				mHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

}
