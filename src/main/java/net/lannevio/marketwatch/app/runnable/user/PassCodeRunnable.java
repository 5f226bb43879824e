/*
 * Asks the gateway for a pass code and reports to handler. "00" sends what 0 with the verifyCode
 * value. "0105" calls run again at once on the same thread with the same map. "0104" sends 1,
 * "0101" and "0107" send 2, "0301" sends 3, and any other code sends 10 with the server's message.
 * Exceptions send 3.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class PassCodeRunnable implements Runnable {

	private Map<String, String> map;
	private Handler handler;
    
	public PassCodeRunnable(Handler handler, Map<String, String> map, Context context) {
		this.handler = handler;
		this.map = map;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/user/passcode");
			JSONObject jsonObject = new JSONObject(result);
			String resultCode = jsonObject.getString("code");
			if (resultCode.equals("00")) {
				// If the reply has no verifyCode, obj is the literal text "verifyCode" rather than
				// null.
				String verifyCode = "verifyCode";
				// This checks the whole JSON text, so the word appearing anywhere passes the test;
				// getString then throws if it is not a top-level key, and the catch sends 3.
				if(jsonObject.toString().contains("verifyCode")){
					verifyCode = jsonObject.getString("verifyCode");
				}
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = verifyCode;
				handler.sendMessage(msg);
			} else if (resultCode.equals("0105")) {
				// request again
				run();
			} else if (resultCode.equals("0104")) {
				handler.sendEmptyMessage(1);
			} else if (resultCode.equals("0101")) {
				handler.sendEmptyMessage(2);
			} else if (resultCode.equals("0301")) {// 系统错误
				Log.e("error code", "系统异常");
				handler.sendEmptyMessage(3);
			}else if(resultCode.equals("0107")){
				handler.sendEmptyMessage(2);
			}
			else {
				Message msg = Message.obtain();
				msg.what = 10;
				// getString throws when "message" is absent, which turns an unknown code into what
				// 3 through the catch.
				msg.obj = jsonObject.getString("message");
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			// String.valueOf keeps Log.e from getting a null message, since getMessage can be
			// null.
			Log.e("result", String.valueOf(e.getMessage()));
			handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
