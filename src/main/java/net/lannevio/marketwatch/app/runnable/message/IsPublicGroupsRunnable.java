/*
 * Sends the caller's map with a GET to the changeGroupIsPublic endpoint and always replies to the
 * Handler with a text for display. It sends what 3 with the server's "message" on code "00" and
 * what 4 with that message otherwise. On an exception it sends what 4 with the app's
 * system_error_waite string.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class IsPublicGroupsRunnable implements Runnable{
	private String TAG="ApplyGroupsRunnable";
	private Map<String, String> map;
	private Handler mHandler;

	public IsPublicGroupsRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/private/changeGroupIsPublic");
			JSONObject jsonObject = new JSONObject(result);
			Log.i("test",jsonObject.toString());
			if (jsonObject.optString("code").equals("00")) {
				Log.e(TAG,"修改成功");
				Message message=Message.obtain();
				message.what=3;
				// getString throws when "message" is missing, which moves even a successful change
				// into the catch and reports what 4 with the generic error text.
				message.obj=jsonObject.getString("message");
				mHandler.sendMessage(message);
			} else {
				Message message=Message.obtain();
				message.what=4;
				message.obj=jsonObject.getString("message");
				mHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message message=Message.obtain();
			message.what=4;
			message.obj=MyApplication.getInstance().getString(R.string.system_error_waite);
			mHandler.sendMessage(message);
		}
	}
}
