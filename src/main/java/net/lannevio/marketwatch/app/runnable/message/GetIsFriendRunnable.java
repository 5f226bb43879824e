/*
 * Queries the isFriend endpoint with a GET carrying the caller's map. It wraps the reply's "code"
 * and "t" strings in a MessageFriend and sends it to the Handler as what 2 whatever the code is,
 * so the receiver must inspect the code itself.
 */
package net.lannevio.marketwatch.app.runnable.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.lannevio.marketwatch.app.entity.MessageFriend;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class GetIsFriendRunnable implements Runnable{

	private Map<String, String> map;
	private Handler mHandler;

	public GetIsFriendRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil
					.getJsonByGet(
							map,
							"http://api.example:8080/market-master-gateway/private/isFriend");
			JSONObject jsonObject = new JSONObject(result);
			Log.i("test",jsonObject.toString());
			String code = jsonObject.optString("code");
			// getString throws when "t" is absent, unlike optString above, so such a reply lands
			// in the catch and sends what 3.
			String firendId=jsonObject.getString("t");
			
			MessageFriend messageFriend=new MessageFriend(code,firendId);
			
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = messageFriend;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			mHandler.sendEmptyMessage(3);
			
			e.printStackTrace();
		}

	}
}
