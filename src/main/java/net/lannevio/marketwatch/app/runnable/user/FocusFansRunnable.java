/*
 * Runs one follow request to the gateway on whatever thread runs it, then reports the outcome to
 * mHandler as a Message whose what code the receiver switches on. The same call either changes a
 * follow (marking "0" or "1") or loads a list (any other marking). The response code and the
 * marking together pick the message: 11 for a follow change, 0 with UserEntity items, 3 with
 * MasterEntity items, 1 for code "0101", and 2 for anything else.
 */
package net.lannevio.marketwatch.app.runnable.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.entity.find.MasterEntity;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.util.JSONUtils;
import net.lannevio.marketwatch.app.util.OneInstanceOkHttpClientUtil;

import org.json.JSONObject;

public class FocusFansRunnable implements Runnable{


	private String TAG = getClass().getSimpleName();
	private Map<String, String> map;
	private Handler mHandler;
    /**
     * Only the four-argument constructor sets groupId and userName, and they are only echoed back
     * after a follow change.
     */
    private String groupId = null;
    private String userName = null;
	public FocusFansRunnable(Map<String, String> map, Handler mHandler){
		this.map = map;
		this.mHandler = mHandler;
	}
	public FocusFansRunnable(Map<String, String> map, Handler mHandler, String gruopId, String userName){
		this.map = map;
		this.mHandler = mHandler;
		this.groupId = gruopId;
		this.userName = userName;
	}
	@Override
	public void run() {

		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByGet(map,
					"http://api.example:8080/market-master-gateway/mine/attention");
			// optString below yields "" for a missing key, so a reply without "code" falls through
			// to the final else and sends 2.
			JSONObject jsonObject = new JSONObject(result);
			Log.i("jsone", map.toString()+"  "+jsonObject.toString());
			String code = jsonObject.optString("code");
			if(code.equals("00")){
				// If the map has no "marking" key, mark is null and equals throws; the catch then
				// sees a marking other than 0 or 1 and sends 2.
				String mark = map.get("marking");
				if(mark.equals("0")||mark.equals("1")){
					Log.e(TAG, "添加关注或取消关注成功");
					Message msg = Message.obtain();
					msg.what = 11;
					// String concatenation turns null into "null", so with the two-argument
					// constructor obj is "null\nnull".
					msg.obj = groupId+"\n"+userName;
					mHandler.sendMessage(msg);
				}else{
					String userListResult = jsonObject.optString("t");
					List<UserEntity> userList = JSONUtils.fromJsonArray(userListResult, UserEntity.class);
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = userList;
					mHandler.sendMessage(msg);
				}
			}else if(code.equals("0101")){
				mHandler.sendEmptyMessage(1);
			}
			else if(code.equals("0201")){
				String userListResult = jsonObject.optString("t");
				// A "0201" reply still carries a list in "t", but of MasterEntity rather than
				// UserEntity, so the receiver must cast by what.
				List<MasterEntity> masterList = JSONUtils.fromJsonArray(userListResult, MasterEntity.class);
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = masterList;
				mHandler.sendMessage(msg);
			}
			else{
				mHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A follow or unfollow (marking 0 or 1) is not waited on; only a list load is told.
			if (!"0".equals(map.get("marking")) && !"1".equals(map.get("marking"))) {
				mHandler.sendEmptyMessage(2);
			}
		}
	}


}
