/*
 * Loads the prize list and hands it to mHandler. A "00" reply sends the "t" array as PriceCheng
 * items in what 0. Any other code, and any failure in the request or the parsing, sends 1, so the
 * receiver gets exactly one message per run.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.user.PriceCheng;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class IntegralRunnable implements Runnable
{

	private Map<String, String> map;
	private Handler mHandler;

	public IntegralRunnable(Map<String, String> map, Handler mHandler)
	{
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run()
	{
		try
		{
			String resutlJson = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/prize/prizeList");
			JSONObject jsonObject = new JSONObject(resutlJson);
			String code = jsonObject.optString("code");
			if (code.equals("00"))
			{
				// optString yields "" if "t" is absent, and then the result depends on how
				// fromJsonArray handles an empty string; if it throws, the catch still sends 1.
				String resultListJson = jsonObject.optString("t");
				List<PriceCheng> bankList = JSONUtils.fromJsonArray(resultListJson,
						PriceCheng.class);
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = bankList;
				mHandler.sendMessage(msg);
			}
			else
			{
				mHandler.sendEmptyMessage(1);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}
}
